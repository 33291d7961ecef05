package com.renlenor.mybuilder.features.samples

import com.renlenor.mybuilder.base.BaseFragment

/**
 * The people filter of the send-sample flow, which its host slides up from the bottom. The host
 * only tells it apart from the flow's other screens; nothing opens it yet.
 */
class ContactsFilterFragment : BaseFragment()
