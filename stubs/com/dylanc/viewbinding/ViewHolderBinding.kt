// Stand-in for ViewBindingKTX's item-view binding (com.dylanc.viewbinding): the binding of an item
// view, made once through the binding class's bind(View) and kept in the view's tag.
package com.dylanc.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> View.getBinding(bindingClass: Class<VB>): VB =
    (tag as? VB)?.takeIf { bindingClass.isInstance(it) }
        ?: (bindingClass.getMethod("bind", View::class.java).invoke(null, this) as VB).also { tag = it }
