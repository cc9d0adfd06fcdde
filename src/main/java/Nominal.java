/**
 *   The Nominal transition.
 */
public class Nominal extends com.orange.mochi.graph.beans.transition.Nominal {
}
