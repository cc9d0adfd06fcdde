package com.orange.mochi.framework.profile;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * This class is used for the Simple Framework. It is the XML root element for the file. It is
 * a technical service and it only contains a list of available profiles.
 *
 */
@Root(name="Profiles")
public class XmlProfiles {
    /**
     * Profiles are kept in document order; duplicate profile names are not merged.
     */
    @ElementList(inline = true, required = false, empty = true)
    private List<XmlProfile> profiles = new ArrayList<XmlProfile>();

    /**
     * This constructor is only a technical service for the Simple Framework.
     */
    protected XmlProfiles() {
    }

    /**
     *
     * @return the list of the profiles.
     */
    public List<XmlProfile> getProfiles() {
        return profiles;
    }

    /**
     * This method will load an input stream and will return a ready to use instance of XmlProfiles.
     *
     * @param inputStream the input stream which contains the resources.
     * @return the instance of XmlProfiles.
     * @throws Exception if something goes wrong during parsing or loading.
     */
    public static XmlProfiles load(InputStream inputStream) throws Exception {
        // Persister throws if the stream is not well-formed or a required attribute such as a
        // profile name is missing.
        Serializer serializer = new Persister();
        // The stream is read but not closed here; the caller keeps ownership of it.
        return serializer.read(XmlProfiles.class, inputStream);
    }
}
