/*
 * Reads a class loader configuration from XML, checks it against a schema bundled on the class
 * path, and builds named URL class loaders from it. setConfig parses the document and then runs
 * four passes in a fixed order: properties, class loaders, the provider section and the service
 * section. Each pass reads state filled by the passes before it. Properties feed `${name}`
 * substitution in later values and paths, and the provider and service passes look up loaders that
 * are already built. The two getters return meaningful results only after setConfig has succeeded.
 */
package com.bea.security.css;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import weblogic.security.service.SecurityServiceRuntimeException;

/**
 * The CSSClassLoaderConfig does the following things:
 * <ol>
 * <li>parser the CSS ClassLoader configuration</li>
 * <li>construct class loaders for service instance class and providers' classes</li>
 * </ol>
 *
 */
class CSSClassLoaderConfig {
    private static final String TAG_PROPERTY = "property";
    private static final String TAG_NAME = "name";
    private static final String TAG_VALUE = "value";
    private static final String TAG_CLASSLOADER = "classloader";
    private static final String TAG_ID = "id";
    private static final String TAG_PATHELEMENT = "pathelement";
    private static final String TAG_LOCATION = "location";
    private static final String TAG_PROVIDER_CLASSLOADER_CONFIG = "provider-classloader-config";
    private static final String TAG_PARENT = "parent";
    private static final String TAG_DEFAULT = "default";
    private static final String TAG_CLASSNAME = "classname";
    private static final String TAG_CLASSLOADER_REFID = "classloader-refid";
    private static final String TAG_SERVICE_CLASSLOADER_CONFIG = "service-classloader-config";
    private static final char TAG_VARIALBLE_SIGN = '$';
    /**
     * Every built loader, keyed by its id attribute; it also serves as a cache, so each id yields
     * a single loader even when it is reached as a parent.
     */
    private Map<String, ClassLoader> classLoaderMap = new HashMap<String, ClassLoader>();
    /**
     * Property values after substitution, used to expand `${name}` placeholders in later property
     * values and in path locations.
     */
    private Properties properties = new Properties();
    /**
     * Maps provider class names to loaders; the default loader sits under
     * CSSConfig.DEFAULT_CLASSLOADER_KEY.
     */
    private Map<String, ClassLoader> providersClassLoaderMap = new HashMap<String, ClassLoader>();
    /**
     * Id named by the service section's default attribute; stays null until parseServiceConfig has
     * run.
     */
    private String serviceClassLoaderID = null;
    private static final String SCHEMA_LOC = "com/bea/security/css/ClassLoaderConfig.xsd";

    /**
     * Method to seed class loader configuration.
     * @param iStream a class loader configuration file InputStream instance
     * @throws CSSConfigurationException
     * @throws IOException
     */
    void setConfig(InputStream iStream) throws CSSConfigurationException,
        IOException {
        // A null stream is rejected before any parser setup happens.
        if (iStream == null)
            throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("ClassLoaderConfig()", "InputStream"));
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        dbFactory.setIgnoringComments(true);
        dbFactory.setIgnoringElementContentWhitespace(true);
        // schema validation marks the xs:ID attributes that getElementById finds only when namespace aware
        dbFactory.setNamespaceAware(true);

        try {
            // do not resolve external entities
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setExpandEntityReferences(false);

            SchemaFactory schemaFactory =
                SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

            // The schema is resolved through getSchemaURL, so a missing XSD surfaces as a runtime
            // exception rather than a CSSConfigurationException.
            Schema schema = schemaFactory.newSchema(getSchemaURL());


            dbFactory.setSchema(schema);

            DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
            // The handler makes warnings and errors fatal too, so any schema violation stops
            // parsing and is wrapped by the catch below.
            docBuilder.setErrorHandler(new CSSClassLoaderConfigErrorHandler());

            Document doc;

            doc = docBuilder.parse(iStream, null);
            // Order matters: class loader paths need the properties, and the provider and service
            // passes look up loaders in classLoaderMap.
            parseProperties(doc);
            parseClassLoaders(doc);
            parseProviderConfig(doc);
            parseServiceConfig(doc);
        } catch (ParserConfigurationException e) {
            throw new CSSConfigurationException(e);
        } catch (SAXException e) {
            throw new CSSConfigurationException(e);
        }
    }

    private URL getSchemaURL() {
        // The XSD is looked up through the class loader of CSS, so it must be packaged on that
        // loader's class path.
        URL url = CSS.class.getClassLoader().getResource(SCHEMA_LOC);
        if (url == null)
            throw new SecurityServiceRuntimeException("Cannot find ClassLoaderConfig.xsd");
        return url;
    }

    /**
     * @return the providers' class loader map
     */
    Map<String, ClassLoader> getProvidersClassLoaderMap() {
        // prevent user modify the value, it's a configuration
        return Collections.unmodifiableMap(providersClassLoaderMap);
    }
    
    /**
     * Return the class loader used to load the service instance class.
     * @return the service class loader
     */
    ClassLoader getServiceClassLoader() {
        // Returns null if no loader was built under the configured id.
        return classLoaderMap.get(serviceClassLoaderID);
    }

    private void parseProperties(Document doc) throws CSSConfigurationException {
        // Gathers property elements from anywhere in the document, in document order.
        NodeList nodeList = doc.getElementsByTagName(TAG_PROPERTY);
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i) instanceof Element) {
                Element elem = (Element)nodeList.item(i);
                // A value can only reference properties stored earlier, because substitution sees
                // just the entries already in the map.
                properties.put(elem.getAttribute(TAG_NAME),
                    parseVariableString(elem.getAttribute(TAG_VALUE)));
            } // else dont care about other node type

        }
    }

    /**
     * Wraps a key as a placeholder, e.g. "home" becomes "${home}".
     */
    private String makeVariableType(String attribute) {
        return new StringBuilder().append(TAG_VARIALBLE_SIGN).append('{').append(attribute).append('}').toString();
    }

    //parser varialbles like ${user_domain}
    private String parseVariableString(String stringVar) {
        // Strings without '$' are returned untouched; otherwise every known property's placeholder
        // is replaced in turn.
        if(stringVar.indexOf(TAG_VARIALBLE_SIGN)> -1){
            //need to parser
            Set<Map.Entry<Object, Object>> entries = properties.entrySet();
            for(Map.Entry entry: entries) {
                // Stops scanning the remaining properties once no '$' is left in the string.
                if(stringVar.indexOf(TAG_VARIALBLE_SIGN) < 0) { // no more variables
                    break;
                }
                String aKey = makeVariableType((String)entry.getKey());
                // Repeats the replacement while the placeholder still occurs, so placeholders
                // produced by an earlier replacement are expanded as well.
                while (stringVar.indexOf(aKey) >-1) {
                    stringVar =
                            stringVar.replace(makeVariableType((String)entry.getKey()), (String)entry.getValue());
                }
            }
        }

        return stringVar;
    }

    private void parseServiceConfig(Document doc) throws CSSConfigurationException {
        NodeList nodeList = doc.getElementsByTagName(TAG_SERVICE_CLASSLOADER_CONFIG);
        // More than one service section is rejected.
        if (nodeList.getLength() > 1) {
            throw new CSSConfigurationException(ConfigLogger.getErrorServiceClassLoaderConfig());
        }
        if (nodeList.item(0) instanceof Element) {
            Element elem = (Element)nodeList.item(0);
            // Only the id is stored here; the loader is fetched from classLoaderMap when
            // getServiceClassLoader is called.
            serviceClassLoaderID = elem.getAttribute(TAG_DEFAULT);
        } else {
            invalidNode(nodeList.item(0));
        }
    }

    private void parseProviderConfig(Document doc) throws CSSConfigurationException {
        NodeList nodeList = doc.getElementsByTagName(TAG_PROVIDER_CLASSLOADER_CONFIG);
        if (nodeList.getLength() > 1) {
            throw new CSSConfigurationException(ConfigLogger.getErrorProviderClassLoaderConfig());
        }
        if (nodeList.item(0) instanceof Element) {
            Element elem = (Element)nodeList.item(0);

            // The default attribute must name a loader built by parseClassLoaders; otherwise the
            // node is rejected.
            String defaultClassLoaderID = elem.getAttribute(TAG_DEFAULT);
            if (classLoaderMap.containsKey(defaultClassLoaderID)) {
                providersClassLoaderMap.put(CSSConfig.DEFAULT_CLASSLOADER_KEY,
                                            classLoaderMap.get(defaultClassLoaderID));
            } else {
                // default class loader must be defined
                invalidNode(nodeList.item(0));
            }

            // Each element child maps a classname to the loader named by its classloader-refid.
            NodeList nList = elem.getChildNodes();

            for (int i = 0; i < nList.getLength(); i++) {
                if (nList.item(i) instanceof Element) {
                    Element el = (Element)nList.item(i);
                    String className = el.getAttribute(TAG_CLASSNAME);

                    String classLoaderRefId = el.getAttribute(TAG_CLASSLOADER_REFID);
                    // A blank classname makes the whole configuration invalid.
                    if (className == null || className.trim().length() == 0) {
                        invalidNode(el);
                    }
                    providersClassLoaderMap.put(className, classLoaderMap.get(classLoaderRefId));
                }
            }
        } else {
            invalidNode(nodeList.item(0));
        }

    }

    private void parseClassLoaders(Document doc) throws CSSConfigurationException {
        NodeList nodeList = doc.getElementsByTagName(TAG_CLASSLOADER);
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i) instanceof Element) {
                Element elem = (Element)nodeList.item(i);
                // check the parent, and construct a URLClassLoader
                generateURLClassLoaderFromNode(doc, elem);
            } else {
                invalidNode(nodeList.item(i));
            }
        }

    }

    private void invalidNode(Node node) throws CSSConfigurationException {
        throw new CSSConfigurationException(ConfigLogger.getErrorClassLoaderConfigNode(node.getNodeName()));
    }

    private ClassLoader generateURLClassLoaderFromNode(Document doc, Element elem) throws CSSConfigurationException {
        String id = elem.getAttribute(TAG_ID);

        // Already built, either earlier in the loop or as another loader's parent; the cached
        // instance is returned so each id yields a single loader.
        if (classLoaderMap.containsKey(id)) { // already created

            return classLoaderMap.get(id);
        }

        String parentId = elem.getAttribute(TAG_PARENT);

        // With no parent attribute (DOM returns "" for an absent attribute), the loader delegates
        // to the loader that loaded CSS.
        ClassLoader parent = CSS.class.getClassLoader();
        if (parentId != null && parentId.trim().length() > 0) {
            parent = classLoaderMap.get(parentId);
            if (parent == null) {
                // A parent that appears later in the document is built first through its xs:ID
                // lookup and cached, so when the loop reaches it, the cached instance is returned.
                parent = generateURLClassLoaderFromNode(doc, doc.getElementById(parentId));
            }
        }
        // The path order of the URLs is kept, which sets the order in which the loader searches
        // for classes.
        ClassLoader classLoader =
            new CSSClassLoader(id, getURLs(elem), parent);
        classLoaderMap.put(id, classLoader);

        return classLoader;
    }

    private URL[] getURLs(Element elem) throws CSSConfigurationException{
        // Collects pathelement descendants at any depth inside this classloader element.
        NodeList nodeList = elem.getElementsByTagName(TAG_PATHELEMENT);
        ArrayList<URL> list = new ArrayList<URL>();

        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i) instanceof Element) {
                Element pathElement = (Element)nodeList.item(i);
                String location = pathElement.getAttribute(TAG_LOCATION);
                // Each location must be non-blank and must resolve to a URL; either failure aborts
                // the whole configuration.
                if(location == null || location.trim().equals(""))
                    invalidNode(nodeList.item(i));
                
                URL url = resolveLocation(location);
                if (url == null)
                    throw new CSSConfigurationException(ConfigLogger.getErrorConfiguredJarFileNotExist(location));
                
                list.add(url);
            } else {
                invalidNode(nodeList.item(i));
            }
        }
        return list.toArray(new URL[0]);
    }

    /*
     * Once the environment variables substituion is done,
     * the location could be a url string or a file name with full path string
     * This method will resolve the location to URL instance
     * */
    private URL resolveLocation(String location) {
        URL url = null;
        // Example: with home=/opt, "${home}/lib/a.jar" becomes "/opt/lib/a.jar". That has no
        // protocol, so it is treated as a file and becomes a file: URL if it exists.
        location = parseVariableString(location); // resolve variables
        try {
            // Strings carrying a protocol, such as file: or http:, are taken as URLs directly
            // without an existence check.
            url = new URL(location);
        } catch (MalformedURLException muex) {
            // location is a file name with full path
            File jarFile = new File(location);
            // A path that does not exist leaves url null, which getURLs reports as a missing jar.
            if (jarFile.exists()) {
                try {
                    url = jarFile.toURI().toURL();
                } catch (MalformedURLException muex2) {
                }
            }
        }
        return url;

    }

    private static class CSSClassLoaderConfigErrorHandler implements
        ErrorHandler {
        /**
         * Throwing from all three callbacks makes any reported problem abort the parse.
         */
        public void error(SAXParseException exception) throws SAXException {
            throw new SAXException(exception);
        }

        public void fatalError(SAXParseException exception) throws SAXException {
            throw new SAXException(exception);
        }

        public void warning(SAXParseException exception) throws SAXException {
            throw new SAXException(exception);
        }
    }

    /**
     * Private class used to hold CSS classlaoders
     */
    private static class CSSClassLoader extends URLClassLoader {
        private String clName = null;

        public CSSClassLoader(String name, URL[] urls, ClassLoader parent) {
            super(urls, parent);
            Log.debug("construct CSSClassLoader: " + name + "URLS: \n\t" +
                                ArrayToString(urls));
            clName = name;
        }
        
        /**
         * Delegates to URLClassLoader and only adds a debug log naming this loader on a miss
         * before rethrowing.
         */
        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return super.findClass(name);
            } catch (ClassNotFoundException cnfex) {
                Log.debug("[" + clName + "] cannot find Class: " + name +
                                    " " + cnfex.getLocalizedMessage());
                throw cnfex;
            }

        }
        private String ArrayToString(URL[] urls) {
            StringBuffer sb = new StringBuffer();
            for (URL url : urls) {
                sb.append(url.toString()).append("\n\t");
            }
            return sb.toString();
        }

        @Override
        public String toString() {
            // The text includes the parent loader's description, which shows the delegation chain
            // in logs.
            return clName + " CSSClassLoader: parent= [" +
                getParent().toString() + "]";
        }
    }
}
