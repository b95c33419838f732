/*
 * Stand-in for the application server's code: the descriptor manager. Beans are proxies of their
 * MBean interfaces that keep their properties in a map; XML is read into them and written from
 * them. Each bean element is named after its property and carries its interface in a "type"
 * attribute; secret attributes are written encrypted through the SecurityService.
 */
package weblogic.descriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BasicDescriptorManager {

    private static final String TYPE = "type";
    private static final String PROPERTY = "property";
    private static final String VALUE = "value";
    private static final String NAME = "name";

    private final ClassLoader loader;
    private final boolean editable;
    private final SecurityService security;
    private final Map<String, String> namespaces = new LinkedHashMap<String, String>();

    public BasicDescriptorManager(ClassLoader loader, boolean editable, SecurityService security) {
        this.loader = loader;
        this.editable = editable;
        this.security = security;
    }

    public void addInitialNamespace(String prefix, String namespaceURI) {
        namespaces.put(prefix, namespaceURI);
    }

    /** Gives a descriptor whose root bean is a new, empty bean of the given interface. */
    public Descriptor createDescriptorRoot(Class type) {
        Descriptor descriptor = new Descriptor();
        descriptor.setRootBean(newBean(type, null, descriptor));
        return descriptor;
    }

    /**
     * Reads a descriptor from XML.
     * @param plan not used by the stand-in
     * @param validate not used: the stand-in always checks elements against the bean interfaces
     */
    public Descriptor createDescriptor(InputStream stream, Object plan, boolean validate)
        throws DescriptorException, IOException {
        Document doc;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            doc = builder.parse(stream);
        } catch (SAXException e) {
            throw new DescriptorException("Cannot read the descriptor: " + e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new DescriptorException("Cannot read the descriptor: " + e.getMessage(), e);
        }
        Descriptor descriptor = new Descriptor();
        descriptor.setRootBean(readBean(doc.getDocumentElement(), Object.class, null, descriptor));
        return descriptor;
    }

    public void writeDescriptorAsXML(Descriptor descriptor, OutputStream stream) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Bean root = handler(descriptor.getRootBean());
            Element element = writeBean(doc, root.type.getSimpleName().replaceFirst("MBean$", ""), root);
            for (Map.Entry<String, String> ns : namespaces.entrySet()) {
                element.setAttribute("xmlns:" + ns.getKey(), ns.getValue());
            }
            doc.appendChild(element);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(doc), new StreamResult(stream));
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    private static boolean isSecret(String property) {
        return property.endsWith("Password") || property.endsWith("Passphrase")
            || property.endsWith("PassPhrase") || property.endsWith("Credential");
    }

    private static boolean isBeanType(Class type) {
        return type.isInterface();
    }

    private static Method getter(Class type, String property) {
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return type.getMethod(prefix + property);
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        return null;
    }

    private DescriptorBean newBean(Class type, DescriptorBean parent, Descriptor descriptor) {
        return (DescriptorBean) Proxy.newProxyInstance(type.getClassLoader(),
            new Class[] {type, DescriptorBean.class}, new Bean(type, parent, descriptor));
    }

    private static Bean handler(Object bean) {
        return (Bean) Proxy.getInvocationHandler(bean);
    }

    private Class loadType(String name, Class expected) throws ClassNotFoundException {
        Class type = Class.forName(name, false, loader);
        if (!type.isInterface() || !expected.isAssignableFrom(type)) {
            throw new ClassCastException(name + " is not a " + expected.getName());
        }
        return type;
    }

    private DescriptorBean readBean(Element element, Class expected, DescriptorBean parent, Descriptor descriptor)
        throws DescriptorException {
        Class type;
        try {
            type = loadType(element.getAttribute(TYPE), expected);
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new DescriptorException("Bad type of element " + element.getTagName() + ": " + e.getMessage(), e);
        }
        DescriptorBean bean = newBean(type, parent, descriptor);
        Map<String, Object> values = handler(bean).values;
        for (Element child : children(element)) {
            String property = child.getTagName();
            Method getter = getter(type, property);
            if (getter == null) {
                throw new DescriptorException("Unknown element " + property + " in " + type.getName(), null);
            }
            Class valueType = getter.getReturnType();
            if (valueType.isArray() && isBeanType(valueType.getComponentType())) {
                List<Object> list = (List<Object>) values.computeIfAbsent(property, k -> new ArrayList<Object>());
                list.add(readBean(child, valueType.getComponentType(), bean, descriptor));
            } else if (isBeanType(valueType)) {
                values.put(property, readBean(child, valueType, bean, descriptor));
            } else if (valueType == Properties.class) {
                Properties props = new Properties();
                for (Element p : children(child)) {
                    props.setProperty(p.getAttribute(NAME), p.getAttribute(VALUE));
                }
                values.put(property, props);
            } else if (valueType == String[].class) {
                List<String> list = new ArrayList<String>();
                for (Element v : children(child)) {
                    list.add(v.getTextContent());
                }
                values.put(property, list.toArray(new String[0]));
            } else {
                values.put(property, parse(valueType, property, child.getTextContent()));
            }
        }
        return bean;
    }

    private Object parse(Class type, String property, String text) throws DescriptorException {
        try {
            if (type == int.class) {
                return Integer.valueOf(text.trim());
            } else if (type == long.class) {
                return Long.valueOf(text.trim());
            } else if (type == boolean.class) {
                return Boolean.valueOf(text.trim());
            }
        } catch (NumberFormatException e) {
            throw new DescriptorException("Bad value of " + property + ": " + text, e);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return isSecret(property) && security.isEncrypted(bytes) ? security.decrypt(bytes) : text;
    }

    private Element writeBean(Document doc, String name, Bean bean) {
        Element element = doc.createElement(name);
        element.setAttribute(TYPE, bean.type.getName());
        for (String property : bean.properties()) {
            Object value = bean.values.get(property);
            if (value instanceof List) {
                for (Object child : (List<?>) value) {
                    element.appendChild(writeBean(doc, property, handler(child)));
                }
            } else if (value instanceof DescriptorBean) {
                element.appendChild(writeBean(doc, property, handler(value)));
            } else if (value instanceof Properties) {
                Element props = doc.createElement(property);
                Properties p = (Properties) value;
                for (String key : new TreeSet<String>(p.stringPropertyNames())) {
                    Element entry = doc.createElement(PROPERTY);
                    entry.setAttribute(NAME, key);
                    entry.setAttribute(VALUE, p.getProperty(key));
                    props.appendChild(entry);
                }
                element.appendChild(props);
            } else if (value instanceof String[]) {
                Element list = doc.createElement(property);
                for (String s : (String[]) value) {
                    Element v = doc.createElement(VALUE);
                    v.setTextContent(s);
                    list.appendChild(v);
                }
                element.appendChild(list);
            } else if (value != null) {
                Element e = doc.createElement(property);
                String text = String.valueOf(value);
                if (isSecret(property)) {
                    text = new String(security.encrypt(text), StandardCharsets.UTF_8);
                }
                e.setTextContent(text);
                element.appendChild(e);
            }
        }
        return element;
    }

    private static List<Element> children(Element element) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** The state of one bean: its interface, its parent and its property values. */
    private class Bean implements InvocationHandler {
        final Class type;
        final DescriptorBean parent;
        final Descriptor descriptor;
        final Map<String, Object> values = new LinkedHashMap<String, Object>();

        Bean(Class type, DescriptorBean parent, Descriptor descriptor) {
            this.type = type;
            this.parent = parent;
            this.descriptor = descriptor;
        }

        /** The names of the bean's properties, in a fixed order. */
        TreeSet<String> properties() {
            TreeSet<String> names = new TreeSet<String>();
            for (Method m : type.getMethods()) {
                String property = property(m.getName());
                if (m.getParameterCount() == 0 && property != null) {
                    names.add(property);
                }
            }
            return names;
        }

        private String property(String method) {
            return method.startsWith("get") ? method.substring(3) : method.startsWith("is") ? method.substring(2) : null;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            int argc = args == null ? 0 : args.length;
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) {
                    return proxy == args[0];
                }
                return name.equals("hashCode") ? (Object) System.identityHashCode(proxy)
                    : type.getSimpleName() + "(" + values.get("Name") + ")";
            } else if (name.equals("getParentBean")) {
                return parent;
            } else if (name.equals("getDescriptor")) {
                return descriptor;
            } else if (argc == 0 && property(name) != null) {
                return get(property(name), method.getReturnType());
            } else if (argc == 1 && name.startsWith("set")) {
                checkEditable();
                values.put(name.substring(3), args[0]);
                return null;
            } else if (name.startsWith("create")) {
                checkEditable();
                return create(proxy, name.substring(6), args);
            }
            // In this stub, any other method ends here with UnsupportedOperationException,
            // including the lookupX and destroyX methods that the server's configuration MBeans
            // provide for finding and removing child beans.
            throw new UnsupportedOperationException(type.getName() + "." + name);
        }

        private Object get(String property, Class returnType) {
            Object value = values.get(property);
            if (value instanceof List) {
                List<?> list = (List<?>) value;
                return list.toArray((Object[]) Array.newInstance(returnType.getComponentType(), list.size()));
            } else if (value == null && returnType.isPrimitive()) {
                return returnType == boolean.class ? (Object) Boolean.FALSE
                    : returnType == long.class ? (Object) 0L : (Object) 0;
            } else if (value == null && returnType.isArray() && isBeanType(returnType.getComponentType())) {
                return Array.newInstance(returnType.getComponentType(), 0);
            }
            return value;
        }

        private Object create(Object proxy, String property, Object[] args) throws ClassNotFoundException {
            Method single = getter(type, property);
            Method many = getter(type, property + "s");
            Class declared = single != null ? single.getReturnType() : many.getReturnType().getComponentType();
            Class childType = args != null && args.length > 1 ? loadType((String) args[1], declared) : declared;
            DescriptorBean child = newBean(childType, (DescriptorBean) proxy, descriptor);
            if (args != null && args.length > 0) {
                handler(child).values.put("Name", args[0]);
            }
            if (single != null) {
                values.put(property, child);
            } else {
                ((List<Object>) values.computeIfAbsent(property + "s", k -> new ArrayList<Object>())).add(child);
            }
            return child;
        }

        private void checkEditable() {
            if (!editable) {
                throw new UnsupportedOperationException("The descriptor is read-only");
            }
        }
    }
}
