package app.melnevan

/**
 * The feed's state, held by NavigationState so that it lives across tab changes. Its members
 * (scope, category, cards, list position, loading) come with the feed screen.
 */
class FeedTilstand
