package app.melnevan.ui;

import java.util.ArrayList;

/**
 * Action that raises the loading flag and starts SaveChallengeCoroutine through
 * CampaignComponents.sendMessage with owner and repository.
 */
public final class ProfileAction implements v5.a_2 {
    public final E0.b0_2 eighth;
    public final E0.b0_2 eleventh;
    public final boolean enabled;
    public final E0.b0_2 fifth;
    public final E0.b0_2 first;
    public final E0.b0_2 fourteenth;
    public final E0.b0_2 fourth;
    public final ArrayList items;
    public final NavigationState header;
    public final E0.b0_2 loading;
    public final E0.b0_2 ninth;
    public final E0.b0_2 second;
    public final E0.b0_2 seventh;
    public final E0.b0_2 sixth;
    public final G5.w owner;
    public final E0.b0_2 tenth;
    public final E0.b0_2 third;
    public final E0.b0_2 thirteenth;
    public final E0.b0_2 twelfth;
    public final A0.E4_2 repository;

    /**
     * The ordinal state fields reach the coroutine in field order: first through twelfth, then
     * enabled, thirteenth, fourteenth and loading, followed by a trailing null.
     */
    public ProfileAction(G5.w owner, A0.E4_2 repository, E0.b0_2 loading, ArrayList items, NavigationState header, E0.b0_2 first, E0.b0_2 second, E0.b0_2 third, E0.b0_2 fourth, E0.b0_2 fifth, E0.b0_2 sixth, E0.b0_2 seventh, E0.b0_2 eighth, E0.b0_2 ninth, E0.b0_2 tenth, E0.b0_2 eleventh, E0.b0_2 twelfth, boolean enabled, E0.b0_2 thirteenth, E0.b0_2 fourteenth) {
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
        // loading is set to TRUE before the coroutine is launched, so the flag is already up when
        // it starts. The same loading state is also passed on to it.
        Boolean value = Boolean.TRUE;
        loading.setValue(value);
        // The local names only relabel the fields; for example, fifth becomes email and eighth
        // becomes phone. Keep the argument order when renaming.
        E0.b0_2 firstName = first;
        E0.b0_2 lastName = second;
        E0.b0_2 dob = third;
        E0.b0_2 email = fifth;
        E0.b0_2 phone = eighth;
        E0.b0_2 pendingPhone = thirteenth;
        E0.b0_2 pendingCode = fourteenth;
        ArrayList items = this.items;
        NavigationState header = this.header;
        E0.b0_2 city = fourth;
        E0.b0_2 country = sixth;
        E0.b0_2 image = seventh;
        E0.b0_2 bio = ninth;
        E0.b0_2 skis = tenth;
        E0.b0_2 boards = eleventh;
        E0.b0_2 quote = twelfth;
        boolean status = this.enabled;
        SaveChallengeCoroutine saveChallengeCoroutine = new SaveChallengeCoroutine(items, header, firstName, lastName, dob, city, email, country, image, phone, bio, skis, boards, quote, status, pendingPhone, pendingCode, loading, null);
        CampaignComponents.sendMessage(owner, repository, saveChallengeCoroutine);
        return i5.x_2.a;
    }
}
