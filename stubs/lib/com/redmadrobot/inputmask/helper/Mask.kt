// Stand-in for input-mask-android's Mask (com.redmadrobot:input-mask-android is not served by Maven Central).
// Mask syntax as in the library: inside [] '0' is a required digit, '9' an optional digit, 'A' a required
// letter, 'a' an optional letter, '_' a required letter or digit, '-' an optional one, '…' repeats the
// previous kind to the end; {} holds fixed characters that belong to the value; anything else outside
// brackets is a separator that is shown but not part of the value.
package com.redmadrobot.inputmask.helper

class Mask(val format: String) {
    private sealed class Slot {
        class Value(val kind: Char, val optional: Boolean) : Slot()
        class Fixed(val ch: Char, val extracted: Boolean) : Slot()
        class Repeat(val kind: Char) : Slot()
    }

    class Result(val formattedText: String, val extractedValue: String, val affinity: Int, val complete: Boolean)

    private val slots: List<Slot> = parse(format)

    fun capacity(): Int = slots.count { it !is Slot.Repeat }

    fun apply(text: String): Result {
        val out = StringBuilder()
        val value = StringBuilder()
        var affinity = 0
        var i = 0
        var s = 0
        var complete = true
        while (s < slots.size) {
            val slot = slots[s]
            when (slot) {
                is Slot.Fixed -> {
                    if (i >= text.length) { break }
                    out.append(slot.ch)
                    if (slot.extracted) value.append(slot.ch)
                    if (text[i] == slot.ch) { i++; affinity++ }
                    s++
                }
                is Slot.Value, is Slot.Repeat -> {
                    val kind = if (slot is Slot.Value) slot.kind else (slot as Slot.Repeat).kind
                    val optional = slot is Slot.Value && slot.optional
                    if (i >= text.length) {
                        if (slot is Slot.Value && !optional) complete = false
                        break
                    }
                    val c = text[i]
                    if (accepts(kind, c)) {
                        out.append(c); value.append(c); i++; affinity++
                        if (slot is Slot.Value) s++
                    } else if (optional || slot is Slot.Repeat) {
                        s++
                    } else {
                        i++; affinity--
                    }
                }
            }
        }
        if (s < slots.size && slots.subList(s, slots.size).any { it is Slot.Value && !it.optional }) complete = false
        return Result(out.toString(), value.toString(), affinity, complete)
    }

    private fun accepts(kind: Char, c: Char): Boolean = when (kind) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }

    companion object {
        private fun parse(format: String): List<Slot> {
            val slots = ArrayList<Slot>()
            var mode = ' '
            var last = '_'
            for (c in format) {
                when {
                    c == '[' || c == '{' -> mode = c
                    c == ']' || c == '}' -> mode = ' '
                    mode == '[' && c == '…' -> slots.add(Slot.Repeat(last))
                    mode == '[' -> {
                        last = c
                        slots.add(Slot.Value(c, c == '9' || c == 'a' || c == '-'))
                    }
                    mode == '{' -> slots.add(Slot.Fixed(c, true))
                    else -> slots.add(Slot.Fixed(c, false))
                }
            }
            return slots
        }
    }
}
