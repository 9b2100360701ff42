/*
 * Lists nine emoji categories in a fixed order, pairing each label with an escaped Unicode icon
 * string.
 */
package com.commit451.gitlab.emoji

/** Emoji categories, each with a display name and an icon. */
enum class EmojiCategory(val displayName: String, val icon: String) {
    SMILEYS_AND_EMOTION("Smileys & Emotion", "\uD83D\uDE00"),
    PEOPLE_AND_BODY("People & Body", "\uD83D\uDC4B"),
    ANIMALS_AND_NATURE("Animals & Nature", "\uD83D\uDC3B"),
    FOOD_AND_DRINK("Food & Drink", "\uD83C\uDF54"),
    /**
     * Some icons end in U+FE0F, which asks for the emoji rather than text form of the symbol.
     */
    TRAVEL_AND_PLACES("Travel & Places", "\u2708\uFE0F"),
    ACTIVITIES("Activities", "\u26BD"),
    OBJECTS("Objects", "\uD83D\uDCA1"),
    SYMBOLS("Symbols", "\u2764\uFE0F"),
    FLAGS("Flags", "\uD83C\uDFF3\uFE0F"),
}
