/**
 *  The Node item.
 */
public class Node extends com.orange.mochi.graph.beans.item.Node {
}
