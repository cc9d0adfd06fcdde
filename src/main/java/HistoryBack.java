/**
 *   The history back action.
 */
public class HistoryBack extends com.orange.mochi.graph.beans.action.HistoryBack {
}
