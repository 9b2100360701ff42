/*
 * Holds a fixed, hand-written table of emoji entries. Each entry pairs a GitLab award name with
 * its emoji text, alias names, search tags and a category. Being a Kotlin object, the table is
 * built once, on first access, in the written order, and the category comments only mark groups.
 * byCategory then regroups it by walking EmojiCategory.entries and filtering the list for each
 * one. So the order of categories comes from the enum, while the order inside a category comes
 * from this list.
 */
package com.commit451.gitlab.emoji

/**
 * A small table of common emoji, named as GitLab names award emoji.
 */
object GemojiDb {

    /**
     * One emoji: [name] is the GitLab award name and is unique in the table.
     */
    class Entry(
        val name: String,
        val emoji: String,
        val aliases: List<String>,
        val tags: List<String>,
        val category: EmojiCategory,
    )

    /**
     * Short builder that moves the category to third place and lets aliases and tags default to
     * empty, so most rows name only what they have. It forwards the arguments to Entry in Entry's
     * own parameter order, which puts aliases and tags before the category.
     */
    private fun e(name: String, emoji: String, category: EmojiCategory, aliases: List<String> = emptyList(), tags: List<String> = emptyList()) =
        Entry(name, emoji, aliases, tags, category)

    /**
     * This list must stay declared above byCategory, because object properties initialize top to
     * bottom and byCategory reads entries while it is being built. Aliases and tags are not unique
     * across entries: "hot" tags both sweat_smile and fire, "hooray" tags raised_hands and tada,
     * and "smile" is a name here and also a tag of grinning. A tag search can therefore match
     * several entries. Several emoji values span more than one UTF-16 char, through surrogate
     * pairs, variation selectors or joined sequences, so each value should be treated as a whole
     * string.
     */
    val entries: List<Entry> = listOf(
        // Smileys & Emotion
        e("smile", "😄", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("happy", "joy")),
        e("grinning", "😀", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("smile", "happy")),
        e("laughing", "😆", EmojiCategory.SMILEYS_AND_EMOTION, aliases = listOf("satisfied"), tags = listOf("happy", "haha")),
        e("joy", "😂", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("tears", "laugh")),
        e("wink", "😉", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("flirt")),
        e("blush", "😊", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("proud")),
        e("heart_eyes", "😍", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("love", "crush")),
        e("thinking", "🤔", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("hmm")),
        e("confused", "😕", EmojiCategory.SMILEYS_AND_EMOTION),
        e("astonished", "😲", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("amazed", "gasp")),
        e("sob", "😭", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("sad", "cry")),
        e("angry", "😠", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("mad")),
        e("sweat_smile", "😅", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("hot")),
        e("heart", "❤️", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("love")),
        e("100", "💯", EmojiCategory.SMILEYS_AND_EMOTION, tags = listOf("score", "perfect")),
        // People & Body
        e("thumbsup", "👍", EmojiCategory.PEOPLE_AND_BODY, aliases = listOf("+1"), tags = listOf("approve", "ok")),
        e("thumbsdown", "👎", EmojiCategory.PEOPLE_AND_BODY, aliases = listOf("-1"), tags = listOf("disapprove")),
        e("clap", "👏", EmojiCategory.PEOPLE_AND_BODY, tags = listOf("praise", "applause")),
        e("raised_hands", "🙌", EmojiCategory.PEOPLE_AND_BODY, tags = listOf("hooray")),
        e("pray", "🙏", EmojiCategory.PEOPLE_AND_BODY, tags = listOf("please", "thanks")),
        e("wave", "👋", EmojiCategory.PEOPLE_AND_BODY, tags = listOf("goodbye", "hello")),
        e("ok_hand", "👌", EmojiCategory.PEOPLE_AND_BODY),
        e("muscle", "💪", EmojiCategory.PEOPLE_AND_BODY, tags = listOf("strong")),
        e("eyes", "👀", EmojiCategory.PEOPLE_AND_BODY, tags = listOf("look", "see")),
        // Animals & Nature
        e("dog", "🐶", EmojiCategory.ANIMALS_AND_NATURE, tags = listOf("pet")),
        e("cat", "🐱", EmojiCategory.ANIMALS_AND_NATURE, tags = listOf("pet")),
        e("bug", "🐛", EmojiCategory.ANIMALS_AND_NATURE),
        e("unicorn", "🦄", EmojiCategory.ANIMALS_AND_NATURE),
        e("seedling", "🌱", EmojiCategory.ANIMALS_AND_NATURE, tags = listOf("plant")),
        e("sunny", "☀️", EmojiCategory.ANIMALS_AND_NATURE, tags = listOf("weather")),
        // Food & Drink
        e("coffee", "☕", EmojiCategory.FOOD_AND_DRINK, tags = listOf("cafe")),
        e("beer", "🍺", EmojiCategory.FOOD_AND_DRINK, tags = listOf("drink")),
        e("pizza", "🍕", EmojiCategory.FOOD_AND_DRINK),
        e("cake", "🍰", EmojiCategory.FOOD_AND_DRINK, tags = listOf("dessert")),
        // Travel & Places
        e("rocket", "🚀", EmojiCategory.TRAVEL_AND_PLACES, tags = listOf("ship", "launch")),
        e("airplane", "✈️", EmojiCategory.TRAVEL_AND_PLACES, tags = listOf("flight")),
        e("house", "🏠", EmojiCategory.TRAVEL_AND_PLACES, tags = listOf("home")),
        e("construction", "🚧", EmojiCategory.TRAVEL_AND_PLACES, tags = listOf("wip")),
        // Activities
        e("tada", "🎉", EmojiCategory.ACTIVITIES, tags = listOf("party", "hooray")),
        e("trophy", "🏆", EmojiCategory.ACTIVITIES, tags = listOf("award")),
        e("art", "🎨", EmojiCategory.ACTIVITIES, tags = listOf("design")),
        e("dart", "🎯", EmojiCategory.ACTIVITIES, tags = listOf("target")),
        // Objects
        e("bulb", "💡", EmojiCategory.OBJECTS, tags = listOf("idea")),
        e("wrench", "🔧", EmojiCategory.OBJECTS, tags = listOf("tool", "fix")),
        e("lock", "🔒", EmojiCategory.OBJECTS, tags = listOf("security")),
        e("memo", "📝", EmojiCategory.OBJECTS, aliases = listOf("pencil"), tags = listOf("document", "note")),
        e("bell", "🔔", EmojiCategory.OBJECTS, tags = listOf("notification")),
        e("fire", "🔥", EmojiCategory.OBJECTS, tags = listOf("burn", "hot")),
        // Symbols
        e("white_check_mark", "✅", EmojiCategory.SYMBOLS, tags = listOf("done", "yes")),
        e("heavy_check_mark", "✔️", EmojiCategory.SYMBOLS),
        e("x", "❌", EmojiCategory.SYMBOLS, tags = listOf("no", "delete")),
        e("warning", "⚠️", EmojiCategory.SYMBOLS, tags = listOf("caution")),
        e("question", "❓", EmojiCategory.SYMBOLS, tags = listOf("confused")),
        e("exclamation", "❗", EmojiCategory.SYMBOLS, aliases = listOf("heavy_exclamation_mark"), tags = listOf("bang")),
        e("sparkles", "✨", EmojiCategory.SYMBOLS, tags = listOf("shiny")),
        e("star", "⭐", EmojiCategory.SYMBOLS),
        // Flags
        e("checkered_flag", "🏁", EmojiCategory.FLAGS, tags = listOf("finish", "race")),
        e("triangular_flag_on_post", "🚩", EmojiCategory.FLAGS),
        e("white_flag", "🏳️", EmojiCategory.FLAGS, tags = listOf("surrender")),
        e("rainbow_flag", "🏳️‍🌈", EmojiCategory.FLAGS, tags = listOf("pride")),
    )

    /**
     * Every category is present, in declaration order, even when it has no entries.
     */
    val byCategory: Map<EmojiCategory, List<Entry>> =
        EmojiCategory.entries.associateWith { category -> entries.filter { it.category == category } }
}
