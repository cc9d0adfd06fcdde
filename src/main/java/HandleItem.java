/**
 *  The HandleItem action.
 */
public class HandleItem extends com.orange.mochi.graph.beans.action.HandleItem {
}
