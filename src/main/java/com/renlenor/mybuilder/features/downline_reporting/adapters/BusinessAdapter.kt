/*
 * Turns a list of Widget objects into RecyclerView rows, each a different kind of card chosen by
 * the widget's slug string. getItemViewType maps the slug to one of the integer constants in the
 * companion object. onCreateViewHolder then inflates the layout and holder for that integer.
 * onBindViewHolder switches on the same slug again, casts the holder to the class built for it and
 * passes it the first entry of the matching data list, while a few slugs instead get a
 * ConcatAdapter of small per-section adapters. Listener setters store callbacks that are read when
 * a row binds, and the set methods near the end edit a widget's data in place and redraw only that
 * row.
 */
package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.TilesAllActivity
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.data.AdditionalServicesData
import com.renlenor.mybuilder.features.downline_reporting.models.data.VolumeHistoryData
import com.renlenor.mybuilder.features.downline_reporting.models.earnings.Earnings61
import com.renlenor.mybuilder.features.downline_reporting.models.mydailychoice.Dashboard
import com.renlenor.mybuilder.features.downline_reporting.models.mydailychoice.Leaderboard
import com.renlenor.mybuilder.features.downline_reporting.models.o2connection.ActiveDownline
import com.renlenor.mybuilder.features.downline_reporting.models.o2connection.OrdersExigo
import com.renlenor.mybuilder.features.downline_reporting.models.o2connection.ProfileExigo
import com.renlenor.mybuilder.features.downline_reporting.models.orderhistory.OrdersHistory
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo
import com.renlenor.mybuilder.features.downline_reporting.models.rankadvance.RankAdvancement
import com.renlenor.mybuilder.features.downline_reporting.models.standard.data.StandardDataDynamic
import com.renlenor.mybuilder.features.downline_reporting.models.standard.earnings.StandardEarnings
import com.renlenor.mybuilder.features.downline_reporting.models.standard.orderhistory.StandardOrderHistory
import com.renlenor.mybuilder.features.downline_reporting.models.standard.overview.StandardOverview
import com.renlenor.mybuilder.features.downline_reporting.models.standard.personally.StandardPersonallyEnrolled
import com.renlenor.mybuilder.features.downline_reporting.models.vasayo.ProfileVasayo
import com.renlenor.mybuilder.features.downline_reporting.viewholders.ActiveDownlineViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.DashboardViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.DeeplinkBannerViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.Earnings61ViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.EarningsViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.LeaderboardViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.Legs77ViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.LegsViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.OrdersExigoViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.OrdersHistoryViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.PersonalStatsViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.ProfileExigoViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.ProfileVasayoViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.RankAdvancementViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.RankReportExigoViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.RankReportQconnectViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardDataDynamicViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardEarningsSectionViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardGraphDynamicViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardGraphTableDynamicViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardOrderHistorySectionViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardOverviewViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardPersonallyEnrolledSectionViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardProductBonusViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardRankAdvancementSectionViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardRankGraphDynamicViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardRankGraphExtendedDynamicSectionViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.WidgetEnrollmentViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.WidgetViewHolder
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.interfaces.ItemClickListener.OnOneClickListener

/**
 * Holds one click listener for service and tool entries, passed in at construction, plus optional
 * listeners for the rank report and rank advancement cards that are set later. The widget list
 * passed in is kept as the same reference, so the update methods below also change the caller's
 * Widget objects.
 */
class BusinessAdapter(widgetList: List<Widget>?, listener: ItemClickListener.OnOneClickListener<AdditionalServicesData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Starts as an empty list and is replaced in init only when a non-null list is given, so a
     * null argument yields an adapter with zero rows; nothing in this class assigns null here
     * afterwards.
     */
    private var mWidgets: List<Widget>? = ArrayList()
    /**
     * Read each time the rank report row binds and passed to its holder as is; it stays null until
     * setExigoListeners is called.
     */
    private var mRankReportExigo: ItemClickListener<RankReportExigo, String?, Int>? = null
    private var mRankExigoListener: OnOneClickListener<RankReportExigo>? = null
    /**
     * Handed to RankAdvancementViewHolder on every bind of that row, so rows already on screen
     * keep the old value until they bind again.
     */
    private var mRankAdvancementListener: ItemClickListener<RankAdvancement, String?, Int>? = null
    /**
     * Assigned in init; the additional-services and tools sections both receive this same listener
     * for their item taps.
     */
    private val mOnOneClickListener: OnOneClickListener<AdditionalServicesData>

    /**
     * Builds a holder for the integer returned by getItemViewType. Each case must create the exact
     * holder class that onBindViewHolder later casts to for the matching slug. A mismatch throws
     * ClassCastException at bind time, which the catch there swallows, leaving the row unfilled.
     * Every layout is inflated with attachToRoot false because RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            SLUG_PROFILE_EXIGO -> holder = ProfileExigoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_widget_profile_exigo, parent, false)
            )
            // The section slugs that onBindViewHolder fills with a ConcatAdapter all use the plain
            // widget layout and WidgetViewHolder. They still keep distinct view types, so
            // RecyclerView pools their holders separately.
            SLUG_PROFILE_VOLUMES -> holder = WidgetViewHolder(
                LayoutInflater
                    .from(parent.context).inflate(R.layout.list_item_widget, parent, false)
            )
            SLUG_STATUS -> holder =
                WidgetViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget, parent, false)
                )
            SLUG_AUTOSHIP -> holder =
                WidgetViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget, parent, false)
                )
            SLUG_VOLUME_HISTORY -> holder =
                WidgetViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget, parent, false)
                )
            SLUG_NEW_ENROLLMENTS -> holder =
                WidgetEnrollmentViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_enrollments, parent, false)
                )
            // The holder class is chosen by comparing two fixed strings while ignoring case.
            // onBindViewHolder repeats the identical comparison for this slug, so its cast matches
            // whatever is built here.
            SLUG_REPORT_EXIGO -> {
                if ("prime".equals("qconnectpro", ignoreCase = true)) {
                    holder = RankReportQconnectViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_downline_reporting_rank_report_qconnect, parent, false)
                    )
                } else {
                    holder = RankReportExigoViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_downline_reporting_rank_report_exigo, parent, false)
                    )
                }
            }
            SLUG_ADDITIONAL_SERVICES -> holder =
                WidgetViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget, parent, false)
                )
            SLUG_TOOLS -> holder =
                WidgetViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget, parent, false)
                )
            SLUG_PENDING_PLACEMENT -> holder =
                WidgetViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget, parent, false)
                )
            SLUG_PROFILE_VASAYO -> holder =
                ProfileVasayoViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_profile_vasayo, parent, false)
                )
            SLUG_LEADERBOARD -> holder =
                LeaderboardViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_leaderboard, parent, false)
                )
            SLUG_DASHBOARD -> holder =
                DashboardViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_dashboard, parent, false)
                )
            SLUG_EARNINGS -> holder =
                EarningsViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_earnings, parent, false)
                )
            SLUG_LEGS -> holder =
                LegsViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_legs, parent, false)
                )
            // Legs77ViewHolder inflates the shared legs layout rather than a file of its own.
            SLUG_LEGS_77 -> holder = Legs77ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_legs, parent, false)
            )
            SLUG_ACTIVE_DOWNLINE -> holder = ActiveDownlineViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_widget_active_downline, parent, false)
            )
            SLUG_ORDERS_EXIGO -> holder =
                OrdersExigoViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_orders_exigo, parent, false)
                )
            SLUG_ORDER_HISTORY -> holder =
                OrdersHistoryViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_order_history, parent, false)
                )
            SLUG_PERSONAL_STATS -> holder =
                PersonalStatsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_personal_stats, parent, false)
                )
            SLUG_RANK_ADVANCEMENT -> holder =
                RankAdvancementViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_downline_reporting_rank_advancement, parent, false)
                )
            // Earnings61ViewHolder also inflates the legs layout, so the views it looks up must
            // exist in that file.
            SLUG_EARNINGS_61 -> holder = Earnings61ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_legs, parent, false)
            )
            SLUG_STANDARD_OVERVIEW -> holder =
                StandardOverviewViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_standard_overview, parent, false)
                )
            SLUG_STANDARD_RANK_ADVANCEMENT -> holder =
                StandardRankAdvancementSectionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_downline_reporting_standard_rank_advancement, parent, false)
                )
            SLUG_STANDARD_ORDER_HISTORY -> holder =
                StandardOrderHistorySectionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_standard_order_history, parent, false)
                )
            SLUG_STANDARD_PERSONALLY_ENROLLED -> holder =
                StandardPersonallyEnrolledSectionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_standard_personally_enrolled, parent, false)
                )
            // The standard earnings section shares the personally enrolled layout, so edits to
            // that layout affect both holders.
            SLUG_STANDARD_EARNINGS -> holder =
                StandardEarningsSectionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_standard_personally_enrolled, parent, false)
                )
            SLUG_STANDARD_RANK_GRAPH_DYNAMIC -> holder =
                StandardRankGraphDynamicViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_standard_rank_graph_dynamic, parent, false)
                )
            SLUG_STANDARD_RANK_GRAPH_EXTENDED_DYNAMIC -> holder =
                StandardRankGraphExtendedDynamicSectionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_standard_rank_graph_extended_dynamic, parent, false)
                )
            SLUG_STANDARD_GRAPH_TABLE_DYNAMIC -> holder = StandardGraphTableDynamicViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_widget_standard_graph_table_dynamic, parent, false)
            )
            SLUG_STANDARD_GRAPH_DYNAMIC -> holder =
                StandardGraphDynamicViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_standard_graph_dynamic, parent, false)
                )
            SLUG_STANDARD_PRODUCT_BONUS -> holder =
                StandardProductBonusViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_standard_product_bonus, parent, false)
                )
            SLUG_DEEPLINK_BANNER -> holder = DeeplinkBannerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_deeplink_banner, parent, false)
            )
            SLUG_STANDARD_DATA_DYNAMIC -> holder =
                StandardDataDynamicViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_widget_standard_data_dynamic, parent, false)
                )
            else -> holder = WidgetViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget, parent, false)
            )
        }
        // An unknown slug arrives here as ERROR (-1) and gets the default WidgetViewHolder from
        // the else case, which matches the else branch of onBindViewHolder.
        return holder
    }

    /**
     * Re-reads the widget at this position, switches on its slug and feeds the holder. Holders are
     * recycled, so any branch that shows a view or sets a listener must also undo that in the
     * opposite case, as the new-enrollments branch does for its button.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The !! holds because mWidgets is only ever an empty list or the non-null list given to
        // the constructor.
        val widget = mWidgets!![position]
        val context = holder.itemView.context
        // title can be null: most holders receive it as is, while the standard earnings branch
        // converts it with toStringDefaultEmpty.
        val title = widget.title
        // An exception in any branch, such as indexing an empty list or a failed cast, is caught
        // below. The holder then keeps whatever it showed after its last bind, or its freshly
        // inflated state.
        try {
            // The slug is matched exactly and case-sensitively, as in getItemViewType. The two
            // switches must list the same slugs for the casts to line up.
            when (widget.slug) {
                // These slugs share one list built from the sections the widget contains
                "profile", "volume-history", "tools", "my-autoship", "additional-services", "profile-with-volumes-exigo" -> {
                    // Sections are appended in a fixed order, so a widget containing several shows
                    // them top to bottom as status, volume history, autoship, additional services,
                    // tools, then volumes. For example, a tools widget that also contains profile
                    // shows the status list above the banner, whichever of the slugs it carries.
                    val config = ConcatAdapter.Config.DEFAULT
                    val adapters: MutableList<RecyclerView.Adapter<out RecyclerView.ViewHolder>> = ArrayList()
                    // containsWidget decides which sections appear, independently of the slug. A
                    // widget in this group that contains none of them ends up with an empty
                    // ConcatAdapter.
                    if (widget.containsWidget("profile")) {
                        val listItems = widget.profileItems
                        // The profile items are copied into a new ArrayList before being handed to
                        // MyStatusAdapter.
                        val statusList = ArrayList(listItems)
                        adapters.add(MyStatusAdapter(statusList))
                    }
                    if (widget.containsWidget("volume-history")) {
                        // Only the first volume-history item is used. An empty list throws here
                        // and the catch leaves the whole row unbound, while a null first item just
                        // skips this section.
                        val item = widget.volumeHistoryItems[0]
                        if (item != null) {
                            val chartData: List<VolumeHistoryData>? = item.data
                            adapters.add(VolumeHistoryAdapter(chartData))
                        }
                    }
                    if (widget.containsWidget("my-autoship")) {
                        // Same rule as above: only the first autoship item is used, and a null
                        // first item skips the section.
                        val item = widget.autoshipItems[0]
                        if (item != null) {
                            adapters.add(MyAutoshipAdapter(item))
                        }
                    }
                    if (widget.containsWidget("additional-services")) {
                        // Only the providers of the first item are listed, and taps on them go to
                        // mOnOneClickListener.
                        val item = widget.additionalServicesItems[0]
                        if (item != null) {
                            val data: List<AdditionalServicesData>? = item.providers
                            adapters.add(AdditionalServicesAdapter(data, context, mOnOneClickListener))
                        }
                    }
                    if (widget.containsWidget("tools")) {
                        // Unlike the sections above, a null first banner is not skipped: !!
                        // throws, and the catch leaves the row unbound.
                        val bannerItem = widget.bannerTools[0]!!
                        adapters.add(BannerToolsAdapter(bannerItem, context, mOnOneClickListener))
                    }
                    if (widget.containsWidget("profile-with-volumes-exigo")) {
                        val dataList = ArrayList(widget.volumesExigo)
                        adapters.add(ProfileVolumesAdapter(dataList))
                    }
                    // Config.DEFAULT keeps each child adapter's view types isolated from the
                    // others inside the ConcatAdapter.
                    val concatAdapter = ConcatAdapter(config, adapters)
                    (holder as WidgetViewHolder).init(title, context, concatAdapter)
                }
                "profile-exigo" -> {
                    // There is no emptiness check here, so an empty profile list throws on [0] and
                    // the catch absorbs it.
                    val listExigo: List<ProfileExigo> = ArrayList(widget.profileExigo)
                    (holder as ProfileExigoViewHolder).setData(title, listExigo[0])
                }
                "new-enrollments" -> {
                    // The first enrollments item may be null; both the button logic and the
                    // adapter below handle that case.
                    val enrollmentsItem = widget.newEnrollmentsItems[0]
                    // The see-all button appears only when there are more than two entries. Three
                    // entries show it, while two, none or a null item hide it.
                    if (enrollmentsItem?.data != null && enrollmentsItem.data!!.size > 2) {
                        (holder as WidgetEnrollmentViewHolder).bAll.show()
                        holder.bAll.setOnClickListener {
                            val tileActivityIntent =
                                Intent(context, TilesAllActivity::class.java)
                            // The first item travels to TilesAllActivity as a Parcelable extra
                            // under the key tileitemdatakey, so the receiving side must read that
                            // key.
                            tileActivityIntent.putExtra("tileitemdatakey", enrollmentsItem as Parcelable)
                            context.startActivity(tileActivityIntent)
                        }
                    } else {
                        (holder as WidgetEnrollmentViewHolder).bAll.visibility = View.GONE
                        // Clearing matters because this holder may be reused from a row with more
                        // than two entries that still carries that row's click handler.
                        holder.bAll.setOnClickListener(null)
                    }
                    // With a null item the holder is still initialised, just with a null adapter.
                    var adapter: NewEnrollmentsAdapter? = null
                    if (enrollmentsItem != null) {
                        adapter = NewEnrollmentsAdapter(enrollmentsItem.data)
                    }
                    // The raw widget.title is passed here rather than the local title; both read
                    // the same property.
                    holder.init(widget.title, context, adapter)
                }
                "downline-pending-placement" -> (holder as WidgetViewHolder).init(null, context, null)
                "profile-vasayo" -> {
                    val listVasayo: List<ProfileVasayo> = ArrayList(widget.profileVasayo)
                    if (listVasayo.isNotEmpty()) (holder as ProfileVasayoViewHolder).setData(title, listVasayo[0])
                }
                "rank-advancement" -> {
                    (holder as RankAdvancementViewHolder).setData(widget)
                    // The listener is re-applied on every bind, so the holder sees the latest
                    // value given to setRankAdvancementListener.
                    holder.setListener(mRankAdvancementListener)
                }
                "profile-alex-sample" -> {
                    // This slug and personal_stats both read the widget's dashboard list but
                    // render it with different holders.
                    val list: List<Dashboard> = ArrayList(widget.dashboard)
                    if (list.isNotEmpty()) (holder as DashboardViewHolder).setData(title, list[0])
                }
                "leaderboard" -> {
                    val listLead: List<Leaderboard> = ArrayList(widget.leaderboard)
                    if (listLead.isNotEmpty()) (holder as LeaderboardViewHolder).setData(title, listLead[0])
                }
                "earnings" -> {
                    val listEarnings: List<Dashboard> = ArrayList(widget.earnings)
                    if (listEarnings.isNotEmpty()) (holder as EarningsViewHolder).setData(title, listEarnings[0])
                }
                "legs" -> {
                    val listLegs: List<Dashboard> = ArrayList(widget.legs)
                    if (listLegs.isNotEmpty()) (holder as LegsViewHolder).setData(title, listLegs[0])
                }
                "legs-77" -> {
                    // legs-77 reads the same legs list as legs; only the holder differs.
                    val listLegs77: List<Dashboard> = ArrayList(widget.legs)
                    if (listLegs77.isNotEmpty()) (holder as Legs77ViewHolder).setData(title, listLegs77[0])
                }
                "active-downline" -> {
                    // With an empty list, [0] throws and the catch leaves the row unbound; the
                    // next two branches behave the same way.
                    val listActive: List<ActiveDownline> = ArrayList(widget.activeDownline)
                    (holder as ActiveDownlineViewHolder).setData(title, listActive[0])
                }
                "orders-exigo" -> {
                    val listOrdersExigo: List<OrdersExigo> = ArrayList(widget.ordersExigo)
                    (holder as OrdersExigoViewHolder).setData(title, listOrdersExigo[0])
                }
                "order_history" -> {
                    val listOrders: List<OrdersHistory> = ArrayList(widget.ordersHistory)
                    (holder as OrdersHistoryViewHolder).setData(title, listOrders[0])
                }
                "personal_stats" -> {
                    val listPersonal: List<Dashboard> = ArrayList(widget.dashboard)
                    if (listPersonal.isNotEmpty()) (holder as PersonalStatsViewHolder).setData(title, listPersonal[0])
                }
                "earnings-61" -> {
                    val list61: List<Earnings61> = ArrayList(widget.earnings61)
                    if (list61.isNotEmpty()) (holder as Earnings61ViewHolder).setData(title, list61[0])
                }
                "rank-report-goal-exigo" -> {
                    // Both branches pass the whole widget plus both stored listeners, as they
                    // stand at this bind.
                    if ("prime".equals("qconnectpro", ignoreCase = true)) {
                        (holder as RankReportQconnectViewHolder).setData(widget)
                        holder.setListener(mRankReportExigo, mRankExigoListener)
                    } else {
                        (holder as RankReportExigoViewHolder).setData(widget)
                        holder.setListener(mRankReportExigo, mRankExigoListener)
                    }
                }
                "overview-dynamic" -> {
                    // Most dynamic branches below bind only when their list is non-empty, so an
                    // empty list leaves the holder as it was.
                    val listOverview: List<StandardOverview> = ArrayList(widget.standardOverview)
                    if (listOverview.isNotEmpty()) (holder as StandardOverviewViewHolder).setData(title, listOverview[0])
                }
                "rank-advancement-dynamic" -> (holder as StandardRankAdvancementSectionViewHolder).setData(widget)
                "order-history-dynamic" -> {
                    val listOrderHistory: List<StandardOrderHistory> = ArrayList(widget.standardOrderHistory)
                    if (listOrderHistory.isNotEmpty()) (holder as StandardOrderHistorySectionViewHolder).setData(widget, listOrderHistory[0])
                }
                "personally-enrolled-dynamic" -> {
                    val listPersonallyEnrolled: List<StandardPersonallyEnrolled> = ArrayList(widget.personallyEnrolled)
                    if (listPersonallyEnrolled.isNotEmpty()) (holder as StandardPersonallyEnrolledSectionViewHolder).setData(listPersonallyEnrolled[0])
                }
                "earnings-dynamic" -> {
                    val listStandardEarnings: List<StandardEarnings> = ArrayList(widget.standardEarnings)
                    if (listStandardEarnings.isNotEmpty()) (holder as StandardEarningsSectionViewHolder).setData(listStandardEarnings[0], title.toStringDefaultEmpty())
                }
                "rank-status-graph-extended-dynamic" -> {
                    // These graph, bonus and banner holders receive the whole widget and read
                    // their own list from it; the emptiness test only keeps them from binding with
                    // no data.
                    if (ArrayList(widget.standardRankGraphExtendedDynamic).isNotEmpty()) (holder as StandardRankGraphExtendedDynamicSectionViewHolder).setData(widget)
                }
                "rank-graph-dynamic" -> {
                    if (ArrayList(widget.standardRankGraphDynamic).isNotEmpty()) (holder as StandardRankGraphDynamicViewHolder).setData(widget)
                }
                "graph-table-dynamic" -> {
                    if (ArrayList(widget.standardGraphTableDynamic).isNotEmpty()) (holder as StandardGraphTableDynamicViewHolder).setData(widget)
                }
                "graph-dynamic" -> {
                    if (ArrayList(widget.standardGraphDynamic).isNotEmpty()) (holder as StandardGraphDynamicViewHolder).setData(widget)
                }
                "product-bonus-dynamic" -> {
                    if (ArrayList(widget.standardProductBonus).isNotEmpty()) (holder as StandardProductBonusViewHolder).setData(widget)
                }
                "deeplink-banner-dynamic" -> {
                    // Among the dynamic holders, only this one also receives the context.
                    if (ArrayList(widget.deeplinkBanners).isNotEmpty()) (holder as DeeplinkBannerViewHolder).setData(context, widget)
                }
                "data-dynamic" -> {
                    val listStandardData: List<StandardDataDynamic> = ArrayList(widget.standardDataDynamic)
                    if (listStandardData.isNotEmpty()) (holder as StandardDataDynamicViewHolder).setData(title, listStandardData[0])
                }
                else -> {
                    (holder as WidgetViewHolder).init(null, context, null)
                }
            }
        } catch (e: Exception) {
            // The error is printed and not rethrown, so one malformed widget does not stop other
            // rows from binding.
            e.printStackTrace()
        }
    }

    /**
     * Stores both rank report listeners. They take effect the next time that row binds, so rows
     * already shown keep the previous pair until rebound.
     */
    fun setExigoListeners(
        exigoListener: ItemClickListener<RankReportExigo, String?, Int>?,
        exigoReportListener: OnOneClickListener<RankReportExigo>?
    ) {
        mRankReportExigo = exigoListener
        mRankExigoListener = exigoReportListener
    }

    /**
     * Only stores the listener; the rank-advancement row picks it up on its next bind.
     */
    fun setRankAdvancementListener(listener: ItemClickListener<RankAdvancement, String?, Int>?) {
        mRankAdvancementListener = listener
    }

    /**
     * Returns the view type for a row from its slug. An unknown or null slug falls through to
     * ERROR, which onCreateViewHolder turns into the default WidgetViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        when (mWidgets!![position].slug) {
            "profile-exigo" -> return SLUG_PROFILE_EXIGO
            "profile-with-volumes-exigo" -> return SLUG_PROFILE_VOLUMES
            "profile" -> return SLUG_STATUS
            "my-autoship" -> return SLUG_AUTOSHIP
            "volume-history" -> return SLUG_VOLUME_HISTORY
            "new-enrollments" -> return SLUG_NEW_ENROLLMENTS
            "rank-report-goal-exigo" -> return SLUG_REPORT_EXIGO
            "additional-services" -> return SLUG_ADDITIONAL_SERVICES
            "tools" -> return SLUG_TOOLS
            "downline-pending-placement" -> return SLUG_PENDING_PLACEMENT
            "profile-vasayo" -> return SLUG_PROFILE_VASAYO
            "rank-advancement" -> return SLUG_RANK_ADVANCEMENT
            "profile-alex-sample" -> return SLUG_DASHBOARD
            "leaderboard" -> return SLUG_LEADERBOARD
            "earnings" -> return SLUG_EARNINGS
            "earnings-61" -> return SLUG_EARNINGS_61
            "legs" -> return SLUG_LEGS
            "legs-77" -> return SLUG_LEGS_77
            "active-downline" -> return SLUG_ACTIVE_DOWNLINE
            "overview-dynamic" -> return SLUG_STANDARD_OVERVIEW
            "rank-advancement-dynamic" -> return SLUG_STANDARD_RANK_ADVANCEMENT
            "order-history-dynamic" -> return SLUG_STANDARD_ORDER_HISTORY
            "personally-enrolled-dynamic" -> return SLUG_STANDARD_PERSONALLY_ENROLLED
            "earnings-dynamic" -> return SLUG_STANDARD_EARNINGS
            "rank-status-graph-extended-dynamic" -> return SLUG_STANDARD_RANK_GRAPH_EXTENDED_DYNAMIC
            "rank-graph-dynamic" -> return SLUG_STANDARD_RANK_GRAPH_DYNAMIC
            "graph-table-dynamic" -> return SLUG_STANDARD_GRAPH_TABLE_DYNAMIC
            "graph-dynamic" -> return SLUG_STANDARD_GRAPH_DYNAMIC
            "product-bonus-dynamic" -> return SLUG_STANDARD_PRODUCT_BONUS
            "deeplink-banner-dynamic" -> return SLUG_DEEPLINK_BANNER
            "data-dynamic" -> return SLUG_STANDARD_DATA_DYNAMIC
            "order_history" -> return SLUG_ORDER_HISTORY
            "personal_stats" -> return SLUG_PERSONAL_STATS
            "orders-exigo" -> return SLUG_ORDERS_EXIGO
        }
        return ERROR
    }

    override fun getItemCount(): Int {
        return mWidgets?.size ?: 0
    }

    /**
     * Puts a single report into the first widget whose slug equals rank-report-goal-exigo,
     * ignoring case, replacing whatever reports it held. If no widget matches, nothing changes.
     */
    fun setRankReportExigo(rankReportExigo: RankReportExigo) {
        if (mWidgets != null) {
            // For an empty list this is -1, so the range 0..-1 is empty and the loop body never
            // runs.
            val widgetsLength = mWidgets!!.size - 1
            for (i in 0..widgetsLength) {
                val widget = mWidgets!![i]
                if (widget.slug.equals("rank-report-goal-exigo", ignoreCase = true)) {
                    // The widget's list is changed in place rather than replaced, so the change is
                    // visible to any other holder of this Widget object.
                    widget.rankReportExigo.clear()
                    widget.rankReportExigo.add(rankReportExigo)
                    // This makes RecyclerView call onBindViewHolder for position i, where the
                    // holder reads the new first report.
                    notifyItemChanged(i)
                    // Stops at the first match, so any later widget with the same slug keeps its
                    // old data.
                    break
                }
            }
        }
    }

    /**
     * Copies the first rank advancement entry of the given widget into the first row whose slug is
     * rank-advancement. The emptiness test is part of the match condition, so an incoming widget
     * with no entries changes nothing, and entries after the first are ignored.
     */
    fun setRankAdvancement(widget: Widget) {
        if (mWidgets != null) {
            val widgetsLength = mWidgets!!.size - 1
            for (i in 0..widgetsLength) {
                val widgetTemp = mWidgets!![i]
                if (widgetTemp.slug.equals("rank-advancement", ignoreCase = true) && widget.rankAdvancement.size > 0) {
                    widgetTemp.rankAdvancement.clear()
                    widgetTemp.rankAdvancement.add(widget.rankAdvancement[0])
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Follows the same flow as setRankAdvancement, but for the rank-advancement-dynamic row and
     * its standardRankAdvancement list. An incoming widget with two entries puts only its first
     * into that row, then redraws it.
     */
    fun setStandardRankAdvancement(widget: Widget) {
        if (mWidgets != null) {
            val widgetsLength = mWidgets!!.size - 1
            for (i in 0..widgetsLength) {
                val widgetTemp = mWidgets!![i]
                if (widgetTemp.slug.equals("rank-advancement-dynamic", ignoreCase = true) && widget.standardRankAdvancement.size > 0) {
                    widgetTemp.standardRankAdvancement.clear()
                    widgetTemp.standardRankAdvancement.add(widget.standardRankAdvancement[0])
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * View type integers returned by getItemViewType and read by onCreateViewHolder. Every value
     * is distinct, and their numeric order means nothing. If two slugs shared a value, both would
     * get the holder of whichever case comes first in onCreateViewHolder, and the cast in
     * onBindViewHolder would fail for the other.
     */
    companion object {
        /**
         * Returned for unrecognised slugs; it matches no case in onCreateViewHolder and so reaches
         * its else branch.
         */
        private const val ERROR = -1
        private const val SLUG_PROFILE_EXIGO = 16
        private const val SLUG_PROFILE_VOLUMES = 9
        private const val SLUG_STATUS = 2
        private const val SLUG_AUTOSHIP = 4
        private const val SLUG_VOLUME_HISTORY = 3
        private const val SLUG_NEW_ENROLLMENTS = 1
        private const val SLUG_REPORT_EXIGO = 7
        private const val SLUG_ADDITIONAL_SERVICES = 5
        private const val SLUG_TOOLS = 6
        private const val SLUG_PENDING_PLACEMENT = 8
        private const val SLUG_PROFILE_VASAYO = 21
        private const val SLUG_LEADERBOARD = 10
        private const val SLUG_DASHBOARD = 11
        private const val SLUG_EARNINGS = 12
        private const val SLUG_LEGS = 13
        private const val SLUG_LEGS_77 = 14
        private const val SLUG_ACTIVE_DOWNLINE = 15
        private const val SLUG_ORDERS_EXIGO = 17
        private const val SLUG_PERSONAL_STATS = 18
        private const val SLUG_RANK_ADVANCEMENT = 19
        private const val SLUG_ORDER_HISTORY = 20
        private const val SLUG_EARNINGS_61 = 22
        private const val SLUG_STANDARD_OVERVIEW = 23
        private const val SLUG_STANDARD_RANK_ADVANCEMENT = 24
        private const val SLUG_STANDARD_ORDER_HISTORY = 25
        private const val SLUG_STANDARD_PERSONALLY_ENROLLED = 26
        private const val SLUG_STANDARD_EARNINGS = 27
        private const val SLUG_STANDARD_RANK_GRAPH_DYNAMIC = 28
        private const val SLUG_STANDARD_RANK_GRAPH_EXTENDED_DYNAMIC = 29
        private const val SLUG_STANDARD_GRAPH_TABLE_DYNAMIC = 30
        private const val SLUG_STANDARD_GRAPH_DYNAMIC = 31
        private const val SLUG_STANDARD_PRODUCT_BONUS = 32
        private const val SLUG_DEEPLINK_BANNER = 33
        private const val SLUG_STANDARD_DATA_DYNAMIC = 34
    }

    /**
     * Runs after the property initializers, so mWidgets already holds an empty list; that list is
     * swapped for widgetList only when widgetList is non-null, and no copy is made.
     */
    init {
        if (widgetList != null) {
            mWidgets = widgetList
        }
        // mOnOneClickListener is a val with no initializer, so it has to be assigned here.
        mOnOneClickListener = listener
    }
}
