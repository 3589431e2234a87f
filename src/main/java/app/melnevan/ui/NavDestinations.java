/*
 * Holds a fixed set of M0.b_2 values, each built once in the static initializer from an int key, a
 * content object from DialogLambda, FriendsUi or GroupScreenLambdas, and false. Callers read the
 * public static fields directly, and nothing here changes after class initialization.
 */
package app.melnevan.ui;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly.
 */
public abstract class NavDestinations {
    /**
     * All 37 fields are final, and Java requires each to be assigned exactly once, which the
     * static block below does.
     */
    public static final M0.b_2 destHome;
    public static final M0.b_2 destSearch;
    public static final M0.b_2 destGroups;
    public static final M0.b_2 destProfile;
    public static final M0.b_2 destChallenges;
    public static final M0.b_2 destFeed;
    public static final M0.b_2 destNotifications;
    public static final M0.b_2 destSettings;
    public static final M0.b_2 destLogin;
    public static final M0.b_2 destRegister;
    public static final M0.b_2 destEditProfile;
    public static final M0.b_2 destDetails;
    public static final M0.b_2 destMembers;
    public static final M0.b_2 destResults;
    public static final M0.b_2 destStatistics;
    public static final M0.b_2 destHistory;
    public static final M0.b_2 destSaved;
    public static final M0.b_2 destInbox;
    public static final M0.b_2 destSupport;
    public static final M0.b_2 destHelp;
    public static final M0.b_2 destAbout;
    public static final M0.b_2 destTerms;
    public static final M0.b_2 destPrivacy;
    public static final M0.b_2 destLegal;
    public static final M0.b_2 destCredits;
    public static final M0.b_2 destLicense;
    public static final M0.b_2 destVersion;
    public static final M0.b_2 destDebug;
    public static final M0.b_2 destTest;
    public static final M0.b_2 destSandbox;
    public static final M0.b_2 destBeta;
    public static final M0.b_2 destPreview;
    public static final M0.b_2 destArchive;
    public static final M0.b_2 destTrash;
    public static final M0.b_2 destDraft;
    public static final M0.b_2 destPending;
    public static final M0.b_2 destApproved;

    static {
        // The field names do not follow what is wrapped: destHome takes DialogLambda.NewGroupTitle
        // and destSearch takes DialogLambda.EmptyGroupPlaceholder. Identify a field by its second
        // constructor argument, not by its name.
        destHome = new M0.b_2(1894246777, DialogLambda.NewGroupTitle, false);
        destSearch = new M0.b_2(672750642, DialogLambda.EmptyGroupPlaceholder, false);
        // destGroups through destSettings all wrap FriendsUi members. Every int key in this block
        // is distinct, so give any added field a key distinct from these.
        destGroups = new M0.b_2(-1521197389, FriendsUi.friendsHeader, false);
        destProfile = new M0.b_2(1227052110, FriendsUi.searchResultHeader, false);
        destChallenges = new M0.b_2(-804831774, FriendsUi.acceptFriendButton, false);
        destFeed = new M0.b_2(-1458781759, FriendsUi.addButton, false);
        destNotifications = new M0.b_2(1268009884, FriendsUi.friendRequestsHeader, false);
        destSettings = new M0.b_2(941732396, FriendsUi.acceptRequestButton, false);
        destLogin = new M0.b_2(103342041, DialogLambda.CancelButton, false);
        // destRegister through destHistory wrap seven consecutive GroupScreenLambdas members; the
        // block assigns fields in the same order they are declared.
        destRegister = new M0.b_2(1033188823, GroupScreenLambdas.findAndInviteLabel, false);
        destEditProfile = new M0.b_2(1048264773, GroupScreenLambdas.inviteContactsButton, false);
        destDetails = new M0.b_2(943100670, GroupScreenLambdas.invitationSection, false);
        destMembers = new M0.b_2(1948613936, GroupScreenLambdas.removeButtonLabel, false);
        destResults = new M0.b_2(1047106757, GroupScreenLambdas.sentLabel, false);
        destStatistics = new M0.b_2(1172146978, GroupScreenLambdas.withdrawButtonLabel, false);
        destHistory = new M0.b_2(-1762901013, GroupScreenLambdas.spacerItem, false);
        destSaved = new M0.b_2(-927443035, DialogLambda.NewGroupLabel, false);
        destInbox = new M0.b_2(1895994267, DialogLambda.GroupNameField, false);
        destSupport = new M0.b_2(1061060562, DialogLambda.GroupDescriptionField, false);
        destHelp = new M0.b_2(-1123105423, GroupScreenLambdas.createGroupButton, false);
        destAbout = new M0.b_2(306525413, DialogLambda.SettingsIcon, false);
        destTerms = new M0.b_2(-1018665444, GroupScreenLambdas.joinGroupButton, false);
        destPrivacy = new M0.b_2(923928280, GroupScreenLambdas.leaderboardLabel, false);
        destLegal = new M0.b_2(-330210800, GroupScreenLambdas.campaignsLabel, false);
        destCredits = new M0.b_2(257732973, GroupScreenLambdas.challengesLabel, false);
        destLicense = new M0.b_2(-1956221275, GroupScreenLambdas.wallLabel, false);
        destVersion = new M0.b_2(-516980618, GroupScreenLambdas.removeTextButtonLabel, false);
        destDebug = new M0.b_2(-1190273874, GroupScreenLambdas.adminNoticeText, false);
        // The last nine fields split into six FriendsUi members (destTest to destTrash) and three
        // DialogLambda members (destDraft to destApproved). Across the whole class, the third
        // argument is false on every line.
        destTest = new M0.b_2(1656686575, FriendsUi.friendsTitle, false);
        destSandbox = new M0.b_2(-1108092227, FriendsUi.addFriendButton, false);
        destBeta = new M0.b_2(1874020973, FriendsUi.leaveGroupButton, false);
        destPreview = new M0.b_2(-947575022, FriendsUi.dividerItem, false);
        destArchive = new M0.b_2(-206239051, FriendsUi.saveButton, false);
        destTrash = new M0.b_2(281808055, FriendsUi.cancelButton, false);
        destDraft = new M0.b_2(2114551356, DialogLambda.SettingsLabel, false);
        destPending = new M0.b_2(294548941, DialogLambda.GroupNameDialogField, false);
        destApproved = new M0.b_2(-1658296380, DialogLambda.GroupDescriptionDialogField, false);
    }
}
