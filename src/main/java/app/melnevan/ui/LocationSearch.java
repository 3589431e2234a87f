/*
 * Coroutine body that geocodes the text held in a mutable state into a list of candidate places.
 * Each address the Geocoder returns becomes a pair. The first part is a Sted holding the address
 * coordinates, a radius taken from the current Sted or 150.0, and the trimmed query text. The
 * second part is the address lines joined with commas. If anything during the lookup throws, the
 * result is an empty list.
 */
package app.melnevan.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import app.melnevan.Sted;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class LocationSearch extends o5.i_2 implements v5.e_2 {
    public final Context context;
    public final E0.b0_2 query;
    public final Sted sted;
    public Object receiver;

    public LocationSearch(Context context, E0.b0_2 mutableState, Sted sted, m5.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.query = mutableState;
        this.sted = sted;
    }

    @Override
    public final m5.d_2 e(Object value, m5.d_2 continuation) {
        // Each start gets a fresh instance bound to the new continuation; it keeps the captured
        // context, query state and Sted, and stores the scope value as receiver.
        LocationSearch localSearch = new LocationSearch(this.context, this.query, this.sted, continuation);
        localSearch.receiver = value;
        return localSearch;
    }

    @Override
    public final Object g(Object value) {
        j5.t_2 emptyList = j5.t_2.Q;
        i5.a_2.f(value);
        Context context = this.context;
        Object list;
        try {
            // Asks for at most 5 matches with a Norwegian Bokmål locale; a null reply is treated
            // the same as no matches.
            Iterable addresses = new Geocoder(context, new Locale("nb", "NO")).getFromLocationName((String) this.query.getValue(), 5);
            if (addresses == null) {
                addresses = emptyList;
            }
            ArrayList places = new ArrayList(j5.n_2.Y(addresses, 10));
            Iterator it = addresses.iterator();
            while (it.hasNext()) {
                Address address = (Address) it.next();
                double latitude = address.getLatitude();
                double longitude = address.getLongitude();
                Sted sted = this.sted;
                double radius = sted != null ? sted.radius : 150.0;
                String name = D5.n_2.u0((String) this.query.getValue()).toString();
                Sted place = new Sted(latitude, longitude, radius, name);
                final Address address2 = address;
                Object rangeCompanion = A5.d_2.T;
                // Builds the address text from each line index, from 0 up to
                // getMaxAddressLineIndex, joined with ", ".
                String addressText = j5.l_2.m0(new A5.d_2(0, address2.getMaxAddressLineIndex(), 1), ", ", null, null, new v5.c_2() {
                    @Override
                    public final Object invoke(Object index) {
                        int intValue = ((Integer) index).intValue();
                        return address2.getAddressLine(intValue);
                    }
                }, 30);
                places.add(new i5.h_2(place, addressText));
            }
            list = places;
        } catch (Throwable th) {
            // Wraps the throwable instead of rethrowing it, so the check below can tell a failure
            // from a list.
            list = i5.a_2.b(th);
        }
        // A failed lookup yields an empty list
        return !(list instanceof i5.j_2) ? list : emptyList;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a fresh instance for the given scope and runs its body at once with unit.
        return ((LocationSearch) e((G5.w) scope, (m5.d_2) continuation)).g(i5.x_2.a);
    }
}
