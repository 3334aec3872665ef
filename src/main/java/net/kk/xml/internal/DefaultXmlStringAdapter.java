package net.kk.xml.internal;

import java.lang.invoke.MethodType;

/**
 * Converts Strings, primitives, their wrappers and enums (by name) to and from text.
 */
public class DefaultXmlStringAdapter implements XmlStringAdapter<Object> {

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object toObject(Class<?> type, String string) throws Exception {
		if (type == String.class) return string;
		if (type.isEnum()) return Enum.valueOf((Class) type, string);
		if (type == char.class || type == Character.class) return string.charAt(0);
		return MethodType.methodType(type).wrap().returnType().getMethod("valueOf", String.class).invoke(null, string);
	}

	@Override
	public String toString(Class<Object> type, Object value) {
		return value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
	}

	/** Tells whether values of the given type are converted by this adapter. */
	public static boolean handles(Class<?> type) {
		return type == String.class || type.isEnum() || MethodType.methodType(type).unwrap().returnType().isPrimitive();
	}
}
