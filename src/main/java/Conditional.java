/**
 *  The Conditional transition.
 */
public class Conditional extends com.orange.mochi.graph.beans.transition.Conditional {
}
