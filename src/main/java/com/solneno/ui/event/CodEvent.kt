/*
 * Bundles phone code, number and verification code as required non-null strings.
 */
package com.solneno.ui.event

data class CodEvent(val phoneCode: String, //  验证手机号所需参数
                    val phoneNumber: String,
                    val verificationCode: String) //  验证手机号所需参数
