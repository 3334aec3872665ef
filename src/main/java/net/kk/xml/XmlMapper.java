/*
 * Maps Xml to and from objects by reflection over each class's own declared fields, chosen by
 * their annotations. fromXml parses the input namespace-aware and hands the root element to read.
 * read builds the object through its no-argument constructor and recurses into list items and map
 * keys and values. toXml builds a DOM through the mirror method write and serializes it. Both
 * directions stop recursing at types the shared adapter handles, which are stored as an element's
 * text, and read expects the wrapper-and-item layout that write produces.
 */
package net.kk.xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.kk.xml.annotations.XmlAttribute;
import net.kk.xml.annotations.XmlElementList;
import net.kk.xml.annotations.XmlElementMap;
import net.kk.xml.annotations.XmlElementText;
import net.kk.xml.internal.DefaultXmlStringAdapter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Maps Xml onto objects of classes whose fields carry the net.kk.xml.annotations, and back.
 */
public class XmlMapper {
	/**
	 * Converts every leaf value, attribute and text in both directions; its handles() decides
	 * where recursion stops.
	 */
	private final DefaultXmlStringAdapter adapter = new DefaultXmlStringAdapter();

	/** Reads the root element of the Xml document in {@code in} into a new object of {@code type}. */
	public <T> T fromXml(InputStream in, Class<T> type) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Required because without namespace awareness DOM nodes have no local name, so children()
		// would match nothing and namespaced attributes could not be told apart.
		factory.setNamespaceAware(true);
		// The root element's name is not checked, so any root is read as type.
		return read(factory.newDocumentBuilder().parse(in).getDocumentElement(), type);
	}

	/** Writes {@code object} to {@code out} as an Xml document that fromXml reads back. */
	public void toXml(Object object, OutputStream out) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// The root is named after the class's simple name, for example Person, which fromXml then
		// ignores.
		document.appendChild(write(document, object.getClass().getSimpleName(), object, object.getClass()));
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
	}

	@SuppressWarnings("unchecked")
	private <T> T read(Element element, Class<T> type) throws Exception {
		// Leaf types take the whole text content, descendants included; for example,
		// <value>2</value> read as Integer gives 2.
		if (DefaultXmlStringAdapter.handles(type)) return (T) adapter.toObject(type, element.getTextContent());
		// Only fields declared on type itself are visited, not inherited ones; fields with
		// initializers keep them unless the document supplies a value.
		T object = type.getDeclaredConstructor().newInstance();
		// Computed once per element because it is the same for every field.
		String text = text(element);
		for (Field field : type.getDeclaredFields()) {
			field.setAccessible(true);
			XmlAttribute attribute = field.getAnnotation(XmlAttribute.class);
			XmlElementList list = field.getAnnotation(XmlElementList.class);
			XmlElementMap map = field.getAnnotation(XmlElementMap.class);
			// An absent attribute leaves the field untouched, so its initializer survives, and a
			// value that fails to convert throws out of fromXml.
			if (attribute != null && element.hasAttributeNS(namespace(attribute), attribute.value()))
				field.set(object, adapter.toObject(field.getType(), element.getAttributeNS(namespace(attribute), attribute.value())));
			if (field.isAnnotationPresent(XmlElementText.class) && text != null)
				field.set(object, adapter.toObject(field.getType(), text));
			// A missing wrapper leaves the field as it was, and an empty wrapper yields an empty
			// list; only the first wrapper of that name is used.
			if (list != null && !children(element, list.value()).isEmpty()) {
				List<Object> values = new ArrayList<>();
				for (Element item : children(children(element, list.value()).get(0), list.item()))
					values.add(read(item, list.type()));
				field.set(object, values);
			}
			if (map != null && !children(element, map.value()).isEmpty()) {
				Map<Object, Object> values = new LinkedHashMap<>();
				// Each item needs a key and a value child, otherwise get(0) throws; a repeated key
				// keeps its first position in the LinkedHashMap but takes the later value.
				for (Element item : children(children(element, map.value()).get(0), map.item()))
					values.put(read(children(item, XmlElementMap.KEY).get(0), map.keyType()),
							read(children(item, XmlElementMap.VALUE).get(0), map.valueType()));
				field.set(object, values);
			}
		}
		return object;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Element write(Document document, String name, Object object, Class type) throws Exception {
		Element element = document.createElement(name);
		if (DefaultXmlStringAdapter.handles(type)) {
			element.setTextContent(adapter.toString(type, object));
			return element;
		}
		for (Field field : type.getDeclaredFields()) {
			field.setAccessible(true);
			Object value = field.get(object);
			XmlAttribute attribute = field.getAnnotation(XmlAttribute.class);
			XmlElementList list = field.getAnnotation(XmlElementList.class);
			XmlElementMap map = field.getAnnotation(XmlElementMap.class);
			// Null fields produce nothing, not even an empty wrapper, so reading back leaves them
			// at their initial value; primitives are never null, so 0 is still written.
			if (value == null) continue;
			if (attribute != null)
				element.setAttributeNS(namespace(attribute), attribute.value(), adapter.toString((Class) field.getType(), value));
			// Where the text node lands among children follows field order, which does not matter
			// because text() joins all direct text nodes.
			if (field.isAnnotationPresent(XmlElementText.class))
				element.appendChild(document.createTextNode(adapter.toString((Class) field.getType(), value)));
			if (list != null) {
				// Each item goes through write, so leaves become text elements and other types
				// recurse into their own fields.
				Element wrapper = (Element) element.appendChild(document.createElement(list.value()));
				for (Object item : (List<?>) value) wrapper.appendChild(write(document, list.item(), item, list.type()));
			}
			if (map != null) {
				Element wrapper = (Element) element.appendChild(document.createElement(map.value()));
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					Element item = (Element) wrapper.appendChild(document.createElement(map.item()));
					item.appendChild(write(document, XmlElementMap.KEY, entry.getKey(), map.keyType()));
					item.appendChild(write(document, XmlElementMap.VALUE, entry.getValue(), map.valueType()));
				}
			}
		}
		return element;
	}

	private static String namespace(XmlAttribute attribute) {
		// An empty namespace means none, since the DOM namespace methods take null for unprefixed
		// attributes; for example, with urn:p set, id='1' is not matched.
		return attribute.namespace().isEmpty() ? null : attribute.namespace();
	}

	private static String text(Element element) {
		// Stays null when there are no text children, so read leaves the text field untouched
		// instead of setting an empty string.
		StringBuilder text = null;
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Text) text = (text == null ? new StringBuilder() : text).append(node.getNodeValue());
		return text == null ? null : text.toString();
	}

	private static List<Element> children(Element element, String name) {
		List<Element> children = new ArrayList<>();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && name.equals(node.getLocalName())) children.add((Element) node);
		return children;
	}
}
