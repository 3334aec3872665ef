package net.kk.xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so reflection can read it; unlike XmlAttribute it may also be placed on a
 * class, not only a field.
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
/**
 * The XmlElementList can be used on a Field to indicate that the
 * field is a list of elements under the Xml Element denoted by the value of the XmlElementList
 * 
 *  For example:
 * 
 *  <Persons>
 *     <Person name="p1"/>
 *     <Person name="p2"/>
 *     <Person name="p3"/>
 *  </Persons>
 *  
 *  The Persons class can have the following
 *  
 * @XmlElementList(value = "Persons", item = "Person", type = Person.class)
 * private List<Person> persons;
 * 
 * item is the value of the Xml Tag string. By default its value is "item".
 * 
 */
public @interface XmlElementList {
	/**
	 * Name of the Xml Element that holds the list items
	 * 
	 * @return name of the list Xml Element
	 */
    String value();

    /**
     * Element string value. Default is "item";
     * 
     * @return Element string value
     */
    String item() default ITEM;

    /**
     * The type annotation describe the type of the Java object that will be 
     * bounded to the item Xml Element. 
     * 
     * @return Java object bounded to the items Xml element
     */
    Class<?> type();

    // Interface fields are implicitly public static final, so this constant can serve as the
    // default for item().
    String ITEM = "item";
}
