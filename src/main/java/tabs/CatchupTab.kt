package tabs

/** Where the keys are on a catch-up screen: the side menu, the left list (sets or days), the cards. */
enum class CatchupTab { Profiles, Categories, Cards }
