/*
 * Reads, writes and calls fields and methods by name through reflection, reaching private and
 * inherited members. Each lookup starts at a class and walks up the superclass chain to the first
 * declared match, and setAccessible is called before every get, set or invoke. The instance
 * helpers start at the target's runtime class and the static helpers at the class they are given.
 */
package com.lannelix.android.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ReflectUtils {
	/**
	 * 私有属性
	 */
	private static Field findField(Class<?> clazz, String name)
			throws NoSuchFieldException {
		// Recursion ends at a class with no superclass, where the last NoSuchFieldException is
		// rethrown; a field declared in a subclass hides a superclass field of the same name.
		Field f = null;

		try {
			f = clazz.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			if (clazz.getSuperclass() != null) {
				f = findField(clazz.getSuperclass(), name);
			} else {
				throw e;
			}
		}

		return f;
	}

	public static Object getFieldValue(Object target, String name)
			throws NoSuchFieldException, IllegalAccessException {
		Field field = findField(target.getClass(), name);
		field.setAccessible(true);
		return field.get(target);
	}

	/**
	 * Adds each class's declared fields before those of its ancestors, so subclass fields come
	 * first; recursion stops at Object or at a type with no superclass, such as an interface.
	 */
	public static <T> List<Field> getFields(Class<T> clazz) {
		List<Field> fields = new ArrayList<Field>();
		Field[] fs = clazz.getDeclaredFields();
		for (Field f : fs) {
			fields.add(f);
		}

		if (clazz != Object.class && clazz.getSuperclass() != null) {
			fields.addAll(getFields(clazz.getSuperclass()));
		}

		return fields;
	}

	/**
	 * 私有方法
	 */
	private static Method findMethod(Class<?> clazz, String name,
			Class[] parameterType) throws NoSuchMethodException {
		// Parameter types must match the declaration exactly, because getDeclaredMethod applies no
		// boxing or overload resolution.
		try {
			return clazz.getDeclaredMethod(name, parameterType);
		} catch (NoSuchMethodException e) {
			if (clazz.getSuperclass() != null) {
				return findMethod(clazz.getSuperclass(), name, parameterType);
			}

			throw e;
		}
	}

	public static Object getStaticFieldValue(Class<?> clazz, String name)
			throws NoSuchFieldException, IllegalAccessException {
		Field field = findField(clazz, name);
		field.setAccessible(true);
		// For a static field, get ignores the object argument, so passing the Class works.
		return field.get(clazz);
	}

	public static Object invokeMethod(Object target, String name,
			Class[] parameterTypes, Object[] arg) throws NoSuchMethodException,
			InvocationTargetException, IllegalAccessException {
		Method m = findMethod(target.getClass(), name, parameterTypes);
		m.setAccessible(true);
		return m.invoke(target, arg);
	}

	public static Object invokeStaticMethod(Class<?> clazz, String name,
			Class[] parameterTypes, Object[] arg)
			throws NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		Method m = findMethod(clazz, name, parameterTypes);
		m.setAccessible(true);
		return m.invoke(clazz, arg);
	}

	public static void setFieldValue(Object target, String name, Object arg)
			throws NoSuchFieldException, IllegalAccessException {
		Field field = findField(target.getClass(), name);
		field.setAccessible(true);
		field.set(target, arg);
	}

	public static void setStaticFieldValue(Class<?> clazz, String name,
			Object arg) throws NoSuchFieldException, IllegalAccessException {
		Field field = findField(clazz, name);
		field.setAccessible(true);
		field.set(clazz, arg);
	}
}
