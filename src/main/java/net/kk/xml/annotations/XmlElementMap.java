package net.kk.xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime for reflection and allowed on classes and fields; keyType and valueType have
 * no default, so every use must name both.
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
/**
 * XmlElementMap can be used on a field to denote that the field
 * is a Map of elements.
 * 
 * For example:
 * 
 * <Persons>
 *  <person>...</person>
 *  <person>...</person>
 * </Persons>
 * 
 * @XmlElementMap(value = "Persons", item = "person", keyType = String.class, valueType = Person.class)
 * private Map<String, Person> persons;
 * 
 */
public @interface XmlElementMap {
   /**
    * The string value of the Xml tag under this field is mapped
    * to a Map.
    * 
    * @return the Map object is mapped to that XmlTag
    */
    String value();
    
    /**
     * The item field of the annotation denotes the string value of the
     * children Xml elements that belong to this field.
     * 
     * @return the children string elements belong to this field.
     */
    String item() default ITEM;

    /**
     * The keyType annotation describes the type of the key of the Map.
     * 
     * @return Key object type
     */
    Class<?> keyType();
    
    /**
     * The valueType annotation describes the type of the value of the Map.
     * 
     * @return Value object type
     */
    Class<?> valueType();
    
    // ITEM is the constant default for item(); KEY and VALUE are likewise implicitly public static
    // final.
    String ITEM = "item";
    String KEY = "key";
    String VALUE = "value";
}
