/**
 *  The Set action.
 */
public class Set extends com.orange.mochi.graph.beans.action.Set {
}
