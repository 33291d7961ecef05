package com.renlenor.mybuilder.features.people_feed

import com.renlenor.mybuilder.base.SubscribableFooterPolicyLearnMoreFragment

/** The contacts screens' base with the policy footer and its "learn more" link: the one in base. */
typealias FooterPolicyLearnMoreFragment = SubscribableFooterPolicyLearnMoreFragment
