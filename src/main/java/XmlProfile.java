/**
 * The XML profile.
 */
public class XmlProfile extends com.orange.mochi.framework.profile.XmlProfile {
}
