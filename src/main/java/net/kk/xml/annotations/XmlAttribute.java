package net.kk.xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps this readable through reflection during mapping; only fields may carry
 * it, and namespace() is empty unless given.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
/**
 * The annotation can be used on a Field and indicates that the
 * value of an Attribute of the Xml Element should be mapped to the given Field
 * 
 *  For example:
 * 
 *  <Person name="" gender=""></Person>
 *  
 *  The Person class can have the following annotated variables
 *  
 * @XmlAttribute("name")
 * private String name;
 * @XmlAttribute("gender")
 * private String gender;
 * 
 */
public @interface XmlAttribute {
	/**
	 * Return the name of the attribute that should be mapped to this object
	 * 
	 * @return attribute name
	 */
	String value();
	/**
     * The Attribute's namespace.
     *
     * @return the Attribute's namespace.
     */
    String namespace() default "";
}
