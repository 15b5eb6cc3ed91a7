/*
 * Looks up classes and declared methods by name through reflection and caches both, so repeated
 * calls with the same names skip Class.forName and getDeclaredMethod. invokeStatic resolves the
 * class, finds the method through findMethod and invokes it. Both caches are plain static HashMaps
 * shared by all callers, with no locking.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ReflectUtil {

    public static HashMap<String, Class<?>> classCache = new HashMap<>();

    public static HashMap<Class<?>, HashMap<String, Method>> methodCache = new HashMap<>();

    public static Object invokeStatic(String className, String methodName, Class<?>[] argTypes, Object thisObj, Object[] args) {
        Object result = null;
        try {
            Class<?> cls = classCache.get(className);
            if (cls == null) {
                cls = Class.forName(className);
            }
            if (cls != null) {
                classCache.put(className, cls);
                Method method = findMethod(cls, methodName, argTypes);
                if (method != null) {
                    // thisObj is passed as the receiver, so an instance method can be invoked here
                    // despite this method's name. Static calls pass null.
                    result = method.invoke(thisObj, args);
                }
            }
        } catch (Throwable e) {
            // Any failure, including a missing class or method, is printed and yields null.
            // Callers therefore cannot tell a method that returned null from a failed call.
            e.printStackTrace();
        }
        return result;
    }

    public static Method findMethod(Class<?> cls, String name, Class<?> ... params) {
        try {
            if ((cls == null) || TextUtils.isEmpty(name)) {
                return null;
            }

            // cache key: method name followed by "+" and each parameter type name
            StringBuffer sb = new StringBuffer(name);
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    Class<?> param = params[i];
                    sb.append("+").append(param.getName());
                }
            }

            // Example: name "getService" with one String parameter gives the key
            // "getService+java.lang.String". With no parameters, or null params, the key is just
            // the name.
            String key = sb.toString();
            Method method = null;

            HashMap<String, Method> map = methodCache.get(cls);
            if (map == null) {
                map = new HashMap<>();
                methodCache.put(cls, map);
            } else {
                method = map.get(key);
            }

            if (method == null) {
                // getDeclaredMethod sees only methods declared on cls itself, not inherited ones.
                // When the method is missing it throws, the catch prints the error, and the method
                // returns null. Null params mean no parameters.
                method = cls.getDeclaredMethod(name, params);
            }

            if (method != null) {
                // Allows private or hidden methods to be invoked. The method is cached only after
                // this, so every cached entry is already accessible.
                method.setAccessible(true);
                map.put(key, method);
            }

            return method;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
