/*
 * Turns an HTML fragment into a styled SpannableStringBuilder. Before Jsoup parses the input, list
 * wrappers are removed and list items become paragraphs. Each exact "<br>" is also swapped for a
 * marker string, so it survives parsing as plain text. Each p element is then built by
 * parseRowBuilder, which copies its text and hands child elements to parseTagBuilder. That walk
 * gathers style names with addAttr and turns them into spans with applyAttr.
 */
package com.solneno.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

object CiderHtmlParse {


    /**
     * Every occurrence of this marker in output text becomes " \n", so it must not appear in real
     * input.
     */
    private const val CIDER_BR_FLAG = "CIDER_HTML_BR_FLAGE_FOR_REPLEACE"


    fun parseHtmlToSpannable(html: String): SpannableStringBuilder {
        var html = html
        html = html.replace("<ol>", "").replace("</ol>", "").replace("<ul>", "").replace("</ul>", "")
        // Replacing only the "<li" prefix keeps attributes, so '<li class="a">x</li>' becomes '<p
        // class="a">x</p>'.
        html = html.replace("<li", "<p").replace("</li>", "</p>")
        // Only the exact lowercase "<br>" is matched; other spellings reach Jsoup as br elements,
        // which yield no text.
        val dataHtml = html.replace("<br>", CIDER_BR_FLAG)
        val doc = Jsoup.parse(dataHtml)
        // Selects every p in document order, nested ones included; text outside any p is left out.
        val divList = doc.select("p")
        val count = divList.size
        var index = 0
        var trimText: SpannableStringBuilder? = SpannableStringBuilder()
        for (element in divList) {
            ++index
            val richText1 = parseRowBuilder(element)
            trimText?.append(richText1)
            // With three paragraphs the result is p1 + " \n" + p2 + " \n" + p3 + " "; with none it
            // stays empty.
            if (index < count) {
                trimText?.append(" \n")
            } else if (index == count) {
                trimText?.append(" ")
            }
        }

        return trimText as SpannableStringBuilder
    }

    private fun parseRowBuilder(el: Element): SpannableStringBuilder {
        val childNodes: List<Node> = el.childNodes()
        val textBuilder = SpannableStringBuilder()
        for (childNode in childNodes) {
            if (childNode is TextNode) {
                // A text node that is only the marker, such as a lone "<br>" between tags, is
                // dropped; inside longer text, "a<br>b" gives "a \nb".
                if (!childNode.text().equals(CIDER_BR_FLAG)) {
                    textBuilder.append(SpannableStringBuilder(childNode.text().replace(CIDER_BR_FLAG, " \n")))
                }
            } else if (childNode is Element) {
                // Each inline element starts with a fresh style list; other nodes are skipped.
                textBuilder.append(parseTagBuilder(childNode, SpannableStringBuilder(), ArrayList()))
            }
        }
        return textBuilder
    }

    /**
     * Walks the tree depth first; leaf elements and text beside child elements emit text. Each
     * child gets a copy of attrs, so a style applies only to its own subtree.
     */
    private fun parseTagBuilder(tagElement: Element, tagBuilder: SpannableStringBuilder, attrs: MutableList<String>): SpannableStringBuilder {
        // childrenSize counts only element children, so an element holding just text takes the
        // leaf branch and emits its whole text().
        if (tagElement.childrenSize() > 0) {
            addAttr(attrs, tagElement)
            val children = tagElement.childNodes().iterator()
            while (children.hasNext()) {
                val child = children.next()
                if (child is Element) {
                    parseTagBuilder(child, tagBuilder, ArrayList(attrs))
                } else if (child is TextNode) {
                    applyAttr(tagBuilder, attrs, child.text())
                }
            }
        } else {
            addAttr(attrs, tagElement)
            val res = tagElement.text()
            applyAttr(tagBuilder, attrs, res)
        }
        return tagBuilder
    }

    /**
     * Adds one entry per element: the tag name for non-span tags, and for span only its font-size
     * and rgb color.
     */
    private fun addAttr(attrs: MutableList<String>, tagElement: Element) {
        val tag = tagElement.tagName()
        if (!TextUtils.equals("span", tag)) {
            attrs.add(tag)
        } else if (tagElement.hasAttr("style")) {
            val style = tagElement.attr("style")
            if (style.contains("font-size")) {
                val index = style.indexOf("font-size")
                var last = ""
                // The value starts 10 characters after "font-size" (9 letters plus the colon) and
                // ends at the next ";", so "font-size: 14px;" gives "fontSize-14"; the semicolon
                // and a whole number are required.
                last = style.substring(index + 10, style.indexOf(";", index))

                last = last.trim { it <= ' ' }

                val size = last.replace("px", "")
                attrs.add("fontSize-" + size.toInt())
            }
            // "color: rgb(255, 0, 0);" yields "255, 0, 0", split on comma plus space into
            // "color-255-0-0".
            if (style.contains("color") && style.indexOf("rgb(", style.indexOf("color")) >= 0) {
                val colorRGBIndex = style.indexOf("color")
                val rgbIndex = style.indexOf("rgb(", colorRGBIndex)
                var rgbValuesStr = ""
                rgbValuesStr = style.substring(rgbIndex + 4, style.indexOf(")", rgbIndex))

                val rgbValueList = rgbValuesStr.split(", ").dropLastWhile { it.isEmpty() }
                val rgbValues = rgbValueList.toTypedArray()
                val r = rgbValues[0].toInt()
                val g = rgbValues[1].toInt()
                val b = rgbValues[2].toInt()
                attrs.add("color-$r-$g-$b")
            }
        }
    }

    /**
     * Each recognised entry sets a span over the whole piece before it is appended; other tag
     * names add no style.
     */
    private fun applyAttr(builder: SpannableStringBuilder, attrs: List<String>, res: String): SpannableStringBuilder {
        val richText2 = SpannableStringBuilder(res.replace(CIDER_BR_FLAG, " \n"))
        val iterator: Iterator<*> = attrs.iterator()
        while (iterator.hasNext()) {
            val attr = iterator.next() as String
            if (attr == "em") {
                richText2.setSpan(StyleSpan(Typeface.ITALIC), 0, richText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (attr == "u") {
                richText2.setSpan(UnderlineSpan(), 0, richText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (attr == "strong") {
                richText2.setSpan(StyleSpan(Typeface.BOLD), 0, richText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (attr.contains("color")) {
                val rgbValues = attr.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val r = rgbValues[1].toInt()
                val g = rgbValues[2].toInt()
                val b = rgbValues[3].toInt()
                val color = Color.rgb(r, g, b)
                val spanFont = ForegroundColorSpan(color)
                richText2.setSpan(spanFont, 0, richText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (attr.contains("fontSize")) {
                val rgbValues = attr.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val size = rgbValues[1].toInt()
                // The true flag makes the size density-independent, so "fontSize-14" gives 14 dp.
                val s = AbsoluteSizeSpan(size, true)
                richText2.setSpan(s, 0, richText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        builder.append(richText2)
        return builder
    }

}
