package app.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the ViewBinding that a page names as its generic type argument (Page extends
 * Base&lt;FooBinding&gt;), through the binding class's own static inflate and bind.
 */
public class ViewBindingUtil {

    /** The binding class the owner's class names, or null for a raw or plain ViewBinding type. */
    public static Class<?> bindingClass(Object owner) {
        for (Class<?> cls = owner.getClass(); cls != null; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)
                            && arg != ViewBinding.class) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <VB extends ViewBinding> VB inflate(Object owner, LayoutInflater inflater, ViewGroup parent, boolean attach) {
        try {
            return (VB) bindingClass(owner).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, attach);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no view binding for " + owner.getClass().getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <VB extends ViewBinding> VB bind(Object owner, View view) {
        try {
            return (VB) bindingClass(owner).getMethod("bind", View.class).invoke(null, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no view binding for " + owner.getClass().getName(), e);
        }
    }
}
