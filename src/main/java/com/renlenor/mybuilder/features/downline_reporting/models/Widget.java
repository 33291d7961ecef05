/*
 * Holds one business tile as stored by Realm, keyed by id: its sort_order, its enabled state, the
 * slugs of the sections it holds, and one list for each kind of section data. Screens find a tile
 * by a section slug through containsWidget. For a tile sent without a section list, that lookup
 * works only after correctWidget has added the tile's own slug. compareTo orders tiles by
 * ascending sort_order, and isVisible reports whether any tile in a list is enabled.
 */
package com.renlenor.mybuilder.features.downline_reporting.models;

import com.renlenor.mybuilder.features.downline_reporting.models.data.AdditionalServicesItem;
import com.renlenor.mybuilder.features.downline_reporting.models.data.AutoshipItem;
import com.renlenor.mybuilder.features.downline_reporting.models.data.BannerTools;
import com.renlenor.mybuilder.features.downline_reporting.models.data.NewEnrollmentsItem;
import com.renlenor.mybuilder.features.downline_reporting.models.data.StatusItem;
import com.renlenor.mybuilder.features.downline_reporting.models.data.VolumeHistoryItem;
import com.renlenor.mybuilder.features.downline_reporting.models.data.VolumeExigo;
import com.renlenor.mybuilder.features.downline_reporting.models.earnings.Earnings61;
import com.renlenor.mybuilder.features.downline_reporting.models.mydailychoice.Dashboard;
import com.renlenor.mybuilder.features.downline_reporting.models.mydailychoice.Leaderboard;
import com.renlenor.mybuilder.features.downline_reporting.models.o2connection.ActiveDownline;
import com.renlenor.mybuilder.features.downline_reporting.models.o2connection.OrdersExigo;
import com.renlenor.mybuilder.features.downline_reporting.models.o2connection.ProfileExigo;
import com.renlenor.mybuilder.features.downline_reporting.models.orderhistory.OrdersHistory;
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo;
import com.renlenor.mybuilder.features.downline_reporting.models.rankadvance.RankAdvancement;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.banner.DeeplinkBanner;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.data.StandardDataDynamic;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.earnings.StandardEarnings;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.StandardGraphDynamic;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.StandardRankGraphExtendedDynamic;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.orderhistory.StandardOrderHistory;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.overview.StandardOverview;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.personally.StandardPersonallyEnrolled;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.product.StandardProductBonus;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.rankadvance.StandardRankAdvancement;
import com.renlenor.mybuilder.features.downline_reporting.models.vasayo.ProfileVasayo;

import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One business tile as the API sends it: its place and state on the dashboard, and the data of
 * each section it holds, a list per kind. Stored locally so the dashboard shows without a download.
 */
public class Widget extends RealmObject implements Comparable<Widget> {
    /**
     * Realm keeps at most one stored Widget for each id.
     */
    @PrimaryKey
    public String id;
    public String slug;
    public String title;
    /**
     * This is the only sort key: a tile with 1 comes before a tile with 5. Equal values compare as
     * equal, so a stable sort keeps their incoming order.
     */
    public int sort_order;
    /**
     * This is true on a new instance; isVisible reads it through isEnabled.
     */
    private boolean enabled = true;
    /** The slugs of the sections a composite tile holds; a plain tile holds only its own. */
    public RealmList<String> widgets = new RealmList<>();

    /**
     * Each section list starts empty on a new instance, so mapping the list of a section the tile
     * lacks yields no rows.
     */
    public RealmList<StatusItem> profileItems = new RealmList<>();
    public RealmList<VolumeHistoryItem> volumeHistoryItems = new RealmList<>();
    public RealmList<AutoshipItem> autoshipItems = new RealmList<>();
    public RealmList<AdditionalServicesItem> additionalServicesItems = new RealmList<>();
    public RealmList<BannerTools> bannerTools = new RealmList<>();
    public RealmList<VolumeExigo> volumesExigo = new RealmList<>();
    public RealmList<NewEnrollmentsItem> newEnrollmentsItems = new RealmList<>();
    public RealmList<ProfileExigo> profileExigo = new RealmList<>();
    public RealmList<ProfileVasayo> profileVasayo = new RealmList<>();
    public RealmList<RankAdvancement> rankAdvancement = new RealmList<>();
    public RealmList<Dashboard> dashboard = new RealmList<>();
    public RealmList<Leaderboard> leaderboard = new RealmList<>();
    /**
     * The earnings and legs lists reuse the Dashboard label and value type, so only the field
     * tells these sections apart.
     */
    public RealmList<Dashboard> earnings = new RealmList<>();
    public RealmList<Dashboard> legs = new RealmList<>();
    public RealmList<ActiveDownline> activeDownline = new RealmList<>();
    public RealmList<OrdersExigo> ordersExigo = new RealmList<>();
    public RealmList<OrdersHistory> ordersHistory = new RealmList<>();
    public RealmList<Earnings61> earnings61 = new RealmList<>();
    public RealmList<RankReportExigo> rankReportExigo = new RealmList<>();
    public RealmList<StandardOverview> standardOverview = new RealmList<>();
    public RealmList<StandardRankAdvancement> standardRankAdvancement = new RealmList<>();
    public RealmList<StandardOrderHistory> standardOrderHistory = new RealmList<>();
    public RealmList<StandardPersonallyEnrolled> personallyEnrolled = new RealmList<>();
    public RealmList<StandardEarnings> standardEarnings = new RealmList<>();
    public RealmList<StandardRankGraphExtendedDynamic> standardRankGraphExtendedDynamic = new RealmList<>();
    /**
     * These three lists all use StandardGraphDynamic; as with earnings and legs, only the field
     * name marks the section.
     */
    public RealmList<StandardGraphDynamic> standardRankGraphDynamic = new RealmList<>();
    public RealmList<StandardGraphDynamic> standardGraphTableDynamic = new RealmList<>();
    public RealmList<StandardGraphDynamic> standardGraphDynamic = new RealmList<>();
    public RealmList<StandardProductBonus> standardProductBonus = new RealmList<>();
    public RealmList<DeeplinkBanner> deeplinkBanners = new RealmList<>();
    public RealmList<StandardDataDynamic> standardDataDynamic = new RealmList<>();

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This looks only in the section slugs, not in slug, and matches by equals. A tile with an
     * empty list therefore matches nothing until correctWidget runs.
     */
    public boolean containsWidget(String slug) {
        return widgets.contains(slug);
    }

    /** A tile sent without its list of sections holds its own slug. */
    public void correctWidget() {
        // The null guard comes first, because the next line reads the list.
        if (widgets == null) widgets = new RealmList<>();
        // A tile that already lists sections is left unchanged, even if its own slug is not among
        // them. A null slug leaves the list empty, and a second call adds nothing. On a managed
        // instance, Realm allows this change only inside a write transaction.
        if (widgets.isEmpty() && slug != null) widgets.add(slug);
    }

    /** Whether any of the tiles is shown on the dashboard. */
    public static boolean isVisible(List<Widget> widgets) {
        // A null or empty list gives false. For [disabled, enabled], the loop returns true at the
        // second tile without looking further.
        if (widgets == null) return false;
        for (Widget widget : widgets) {
            if (widget.isEnabled()) return true;
        }
        return false;
    }

    @Override
    public int compareTo(Widget other) {
        // Integer.compare is used instead of subtraction, so extreme values cannot overflow into
        // the wrong sign.
        return Integer.compare(sort_order, other.sort_order);
    }
}
