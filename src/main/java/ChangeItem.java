/**
 *  The ChangeItem action.
 */
public class ChangeItem extends com.orange.mochi.graph.beans.action.ChangeItem {
}
