/*
 * Reads one sample document into Person and Book objects and checks how attributes, own text,
 * lists and maps are mapped, including document order. It also checks missing content and a failed
 * conversion. Finally it writes the result and reads it back to check the round trip.
 */
package net.kk.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.kk.xml.annotations.XmlAttribute;
import net.kk.xml.annotations.XmlElementList;
import net.kk.xml.annotations.XmlElementMap;
import net.kk.xml.annotations.XmlElementText;

import org.junit.Test;

public class XmlMapperTest {
	public enum Gender { FEMALE, MALE }

	public static class Book {
		@XmlAttribute("title") String title;
		@XmlAttribute("pages") int pages;
	}

	public static class Person {
		@XmlAttribute("name") String name = "unknown";
		/**
		 * The sample carries both an unprefixed id and p:id, and only the one in urn:p, 7, must be
		 * read.
		 */
		@XmlAttribute(value = "id", namespace = "urn:p") Integer id;
		@XmlAttribute("gender") Gender gender;
		@XmlElementText String note;
		@XmlElementList(value = "Tags", type = String.class) List<String> tags;
		/**
		 * Items here are matched by the element name Book.
		 */
		@XmlElementList(value = "Books", item = "Book", type = Book.class) List<Book> books;
		@XmlElementMap(value = "Scores", keyType = String.class, valueType = Integer.class) Map<String, Integer> scores;
	}

	/**
	 * Tags b, a and keys z, a are out of alphabetical order so the tests can tell document order
	 * from sorting, and hi is the only direct text of Person.
	 */
	private static final String PERSON = "<Person xmlns:p='urn:p' name='Ann' id='1' p:id='7' gender='FEMALE'>hi"
			+ "<Tags><item>b</item><item>a</item></Tags>"
			+ "<Books><Book title='X' pages='12'/><Book title='Y' pages='3'/></Books>"
			+ "<Scores><item><key>z</key><value>1</value></item><item><key>a</key><value>2</value></item></Scores></Person>";

	private static <T> T read(String xml, Class<T> type) throws Exception {
		return new XmlMapper().fromXml(new ByteArrayInputStream(xml.getBytes("UTF-8")), type);
	}

	@Test
	public void readsAttributesInTheirNamespaceAndOwnText() throws Exception {
		Person person = read(PERSON, Person.class);
		assertEquals("Ann", person.name);
		assertEquals(Integer.valueOf(7), person.id);
		assertEquals(Gender.FEMALE, person.gender);
		assertEquals("hi", person.note);
	}

	@Test
	public void readsListsOfValuesAndObjectsInOrder() throws Exception {
		Person person = read(PERSON, Person.class);
		assertEquals(Arrays.asList("b", "a"), person.tags);
		assertEquals("Y", person.books.get(1).title);
		assertEquals(12, person.books.get(0).pages);
	}

	@Test
	public void readsMapInDocumentOrder() throws Exception {
		Map<String, Integer> scores = read(PERSON, Person.class).scores;
		// z coming before a shows that the map keeps document order rather than sorting its keys.
		assertEquals(Arrays.asList("z", "a"), Arrays.asList(scores.keySet().toArray()));
		assertEquals(Integer.valueOf(2), scores.get("a"));
	}

	@Test
	public void missingAttributeOrWrapperLeavesField() throws Exception {
		// With no attributes or children, name keeps its initializer and tags stays null rather
		// than becoming an empty list.
		Person person = read("<Person/>", Person.class);
		assertEquals("unknown", person.name);
		assertNull(person.tags);
	}

	@Test(expected = Exception.class)
	public void valueThatDoesNotConvertThrows() throws Exception {
		// int is converted through Integer.valueOf, which fails on many; the failure may arrive
		// wrapped by reflection, hence the broad expected type.
		read("<Book pages='many'/>", Book.class);
	}

	@Test
	public void writesWhatReadsBack() throws Exception {
		Person person = read(PERSON, Person.class);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new XmlMapper().toXml(person, out);
		Person copy = read(out.toString("UTF-8"), Person.class);
		assertEquals(Arrays.asList(person.name, person.id, person.gender, person.note, person.tags, person.scores),
				Arrays.asList(copy.name, copy.id, copy.gender, copy.note, copy.tags, copy.scores));
		// Book declares no equals, so books are compared field by field instead of as whole lists.
		assertEquals(person.books.get(1).title, copy.books.get(1).title);
		assertEquals(person.books.get(0).pages, copy.books.get(0).pages);
	}
}
