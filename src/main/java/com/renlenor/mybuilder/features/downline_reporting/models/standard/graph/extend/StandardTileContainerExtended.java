/*
 * Stores a detail page as a Realm object and lets it be passed between Android components as a
 * Parcelable. writeToParcel writes the content, the graphs and the calls to action, then a 0 or 1
 * flag for whether a table follows. After a 1 come the headers, a row count and each row's cells.
 * The Parcel constructor reads the same fields in the same order, so any change to one method
 * needs the same change in the other.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Cta;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Graph;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.TableContent;
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.TableRow;

import java.util.ArrayList;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The detail page of a rank status graph: a text, graphs, a table and calls to action. */
public class StandardTileContainerExtended extends RealmObject implements Parcelable {
    public String content;
    public RealmList<Graph> graphs = new RealmList<>();
    public TableContent tableContent;
    public RealmList<Cta> cta = new RealmList<>();

    public StandardTileContainerExtended() {
    }

    protected StandardTileContainerExtended(Parcel in) {
        content = in.readString();
        in.readTypedList(graphs, Graph.CREATOR);
        in.readTypedList(cta, Cta.CREATOR);
        if (in.readInt() == 1) {
            tableContent = new TableContent();
            ArrayList<String> headers = new ArrayList<>();
            in.readStringList(headers);
            // A new TableContent starts with empty header and row lists, so the read values can be
            // added without a null check.
            tableContent.getHeaders().addAll(headers);
            // The row count comes before the rows, so a count of 3 reads three string lists, each
            // becoming one TableRow.
            int rows = in.readInt();
            for (int i = 0; i < rows; i++) {
                TableRow row = new TableRow();
                ArrayList<String> cells = new ArrayList<>();
                in.readStringList(cells);
                row.getContent().addAll(cells);
                tableContent.getRows().add(row);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeTypedList(graphs);
        dest.writeTypedList(cta);
        dest.writeInt(tableContent == null ? 0 : 1);
        if (tableContent != null) {
            dest.writeStringList(tableContent.getHeaders());
            RealmList<TableRow> rows = tableContent.getRows();
            // A null row list is written as a count of 0, so the reader rebuilds the table with
            // its headers and no rows.
            dest.writeInt(rows == null ? 0 : rows.size());
            if (rows != null) {
                for (TableRow row : rows) dest.writeStringList(row.getContent());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StandardTileContainerExtended> CREATOR = new Creator<StandardTileContainerExtended>() {
        @Override
        public StandardTileContainerExtended createFromParcel(Parcel in) {
            return new StandardTileContainerExtended(in);
        }

        @Override
        public StandardTileContainerExtended[] newArray(int size) {
            return new StandardTileContainerExtended[size];
        }
    };
}
