/*
 * Sets loading to true, then gathers the captured form state into a new SaveChallengeCoroutine and
 * launches it through CampaignComponents.sendMessage with the coroutine scope and snackbar host.
 * The fourteen MutableState fields hold form values such as first name, last name, date of birth,
 * email, phone and a pending phone and code, and the same loading state is handed to the coroutine
 * too.
 */
package app.melnevan.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileAction implements Function0 {
    public final MutableState eighth;
    public final MutableState eleventh;
    public final boolean enabled;
    public final MutableState fifth;
    public final MutableState first;
    public final MutableState fourteenth;
    public final MutableState fourth;
    public final ArrayList items;
    public final NavigationState header;
    public final MutableState loading;
    public final MutableState ninth;
    public final MutableState second;
    public final MutableState seventh;
    public final MutableState sixth;
    public final CoroutineScope owner;
    public final MutableState tenth;
    public final MutableState third;
    public final MutableState thirteenth;
    public final MutableState twelfth;
    public final SnackbarHostState repository;

    /**
     * Field names follow argument position only; invoke gives them meaning, e.g. fifth is used as
     * email and eighth as phone, so the caller must pass them in exactly this order.
     */
    public ProfileAction(CoroutineScope owner, SnackbarHostState repository, MutableState loading, ArrayList items, NavigationState header, MutableState first, MutableState second, MutableState third, MutableState fourth, MutableState fifth, MutableState sixth, MutableState seventh, MutableState eighth, MutableState ninth, MutableState tenth, MutableState eleventh, MutableState twelfth, boolean enabled, MutableState thirteenth, MutableState fourteenth) {
        this.owner = owner;
        this.repository = repository;
        this.loading = loading;
        this.items = items;
        this.header = header;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
        this.twelfth = twelfth;
        this.enabled = enabled;
        this.thirteenth = thirteenth;
        this.fourteenth = fourteenth;
    }

    @Override
    public final Object invoke() {
        Boolean value = Boolean.TRUE;
        // Loading becomes true before the coroutine object exists, so the flag is already set when
        // the task is handed to sendMessage.
        loading.setValue(value);
        MutableState firstName = first;
        MutableState lastName = second;
        MutableState dob = third;
        MutableState email = fifth;
        MutableState phone = eighth;
        MutableState pendingPhone = thirteenth;
        MutableState pendingCode = fourteenth;
        ArrayList items = this.items;
        NavigationState header = this.header;
        MutableState city = fourth;
        MutableState country = sixth;
        MutableState image = seventh;
        MutableState bio = ninth;
        MutableState skis = tenth;
        MutableState boards = eleventh;
        MutableState quote = twelfth;
        boolean status = this.enabled;
        // Argument order differs from field order: city (fourth) sits between dob and email
        // (fifth), country (sixth) follows email, and phone (eighth) follows image (seventh); a
        // swap would put one form value in another's slot. The last argument is null.
        SaveChallengeCoroutine saveChallengeCoroutine = new SaveChallengeCoroutine(items, header, firstName, lastName, dob, city, email, country, image, phone, bio, skis, boards, quote, status, pendingPhone, pendingCode, loading, null);
        CampaignComponents.sendMessage(owner, repository, saveChallengeCoroutine);
        return Unit.INSTANCE;
    }
}
