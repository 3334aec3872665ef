package net.kk.xml.internal;

/**
*  Converts an object of type T to and from a String for the purpose
* of serializing objects as XML.
* 
* @param <T> the type handled by this adapter
*/
public interface XmlStringAdapter<T>{

   /**
	*           This is used to convert a string to an object of the given type.
	* 
	* @param type
	*            this is the type to be instantiated
	* @param string
	*            this is a string containing an object description
	* @return this returns the object for the given type
	* @throws Exception if the string cannot be converted
	*/
	public T toObject(Class<?> type, String string) throws Exception;
	
	/**
	*           This method converts an object to a string for the purpose of
	* serialization.
	* 
	* @param type
	*            this is the type of the object to be converted to a string
	* @param value
	*            this is the actual object to be converted to a string
	* @return this returns a string representing the object
	*/
	public String toString(Class<T> type, T value);
}
