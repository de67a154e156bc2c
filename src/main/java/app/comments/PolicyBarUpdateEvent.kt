package app.comments

import com.solneno.ui.bean.PolicyBarBean

/**
 * The after-sale policy bars just loaded; null when loading failed.
 */
class PolicyBarUpdateEvent(val policyBarList: List<PolicyBarBean>?)
