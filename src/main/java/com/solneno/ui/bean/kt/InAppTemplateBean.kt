/*
 * Describes one template component by type, name, style and content, all defaulting to null.
 */
package com.solneno.ui.bean.kt

data class InAppTemplateBean(
    @JvmField var cptType: String? = null, //cptType 控件类型
    @JvmField var cptName: String? = null,
    var cptStyle: CptStyleBean? = null,
    @JvmField var cptContent: CptContentBean? = null,
) {

}
