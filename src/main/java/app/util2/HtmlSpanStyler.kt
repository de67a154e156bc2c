/*
 * Turns a small HTML subset into a SpannableStringBuilder by parsing it with Jsoup and walking
 * only the <p> elements. parseHtml rewrites list items into paragraphs and <br> into a marker
 * string. buildText then walks each paragraph's children and hands each child element to
 * appendElement. appendElement recurses, building a list of tag names and span style values
 * through collectStyles, and applySpans turns that list into spans over each piece of text before
 * appending it to a shared builder. The marker becomes " \n" in applySpans or is dropped when it
 * forms a whole text node in buildText.
 */
package app.util2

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
import org.jsoup.nodes.TextNode

/**
 * HTML富文本解析器，支持将HTML标签转换为Android原生Spannable样式
 */
object HtmlSpanStyler {
    /**
     * 收集HTML标签样式信息
     * @param styleList 样式存储列表
     * @param element 当前处理的HTML元素
     */
    fun collectStyles(
        styleList: MutableList<String>,
        element: Element
    ) {
        // Every tag other than span is recorded by name, including ones like p or a that
        // applySpans later ignores; a span without a style attribute adds nothing.
        val tagName = element.tagName()
        if (!TextUtils.equals("span", tagName)) {
            styleList.add(tagName)
        } else if (element.hasAttr("style")) {
            val style = element.attr("style")
            if (style.contains("font-size")) {
                val fontSizeStartIndex = style.indexOf("font-size")
                // Skips the property name plus one character for the colon and reads up to the
                // next ';', so "font-size: 14px;" yields " 14px" and then "fontSize-14"; the value
                // needs a following ';' and must be whole pixels.
                val fontSize = style.substring(
                    fontSizeStartIndex + "font-size".length + 1,
                    style.indexOf(";", fontSizeStartIndex)
                )
                styleList.add(
                    "fontSize-" + fontSize.trim { it <= ' ' }.replace("px", "").toInt()
                )
            }
            if (style.contains("color") && style.indexOf("rgb(", style.indexOf("color")) >= 0) {
                val colorStartIndex = style.indexOf("color")
                val rgbStartIndex = style.indexOf("rgb(", colorStartIndex)
                val rgb = style.substring(
                    rgbStartIndex + "rgb(".length,
                    style.indexOf(")", rgbStartIndex)
                )
                // Only a comma followed by one space separates the components, so "color: rgb(255,
                // 0, 0)" records "color-255-0-0".
                val rgbArr: Array<String> = rgb.split(", ".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                styleList.add(
                    "color-" + rgbArr[0]
                        .toInt() + "-" + rgbArr[1]
                        .toInt() + "-" + rgbArr[2].toInt()
                )
            }
        }
    }

    /**
     * 应用收集到的样式到Spannable对象
     * @param result 目标SpannableStringBuilder
     * @param styles 样式列表
     * @param text 需要应用样式的文本
     * @return 更新后的SpannableStringBuilder
     */
    fun applySpans(
        result: SpannableStringBuilder,
        styles: MutableList<String>,
        text: String
    ): SpannableStringBuilder {
        // The marker becomes a space and newline here, so text reaching this method from
        // appendElement keeps its line breaks.
        val spannable = SpannableStringBuilder(
            text.replace("CIDER_HTML_BR_FLAGE_FOR_REPLEACE", " \n")
        )
        // Each style covers the whole piece of text and later spans are layered over earlier ones,
        // so a list holding strong and em gives bold italic text.
        for (style in styles) {
            if (style == "em") {
                // 斜体样式
                spannable.setSpan(
                    StyleSpan(Typeface.ITALIC), 0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (style == "u") {
                // 下划线样式
                spannable.setSpan(
                    UnderlineSpan(), 0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (style == "strong") {
                // 粗体样式
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD), 0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (style.contains("color")) {
                // Splits "color-255-0-0" into four parts and reads parts one to three as red,
                // green and blue.
                val temp = style.split("-".toRegex())
                    .dropLastWhile { it.isEmpty() }
                val color = Color.rgb(
                    temp[1].toInt(),
                    temp[2].toInt(),
                    temp[3].toInt()
                )
                // 文字颜色样式
                spannable.setSpan(
                    ForegroundColorSpan(color), 0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (style.contains("fontSize")) {
                // 字体大小样式
                val temp = style.split("-".toRegex())
                    .dropLastWhile { it.isEmpty() }
                val value = temp[1].toInt()
                // The true flag makes the size count as dip rather than pixels.
                spannable.setSpan(
                    AbsoluteSizeSpan(value, true), 0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return result.append(spannable)
    }

    /**
     * 解析HTML文本为Spannable
     * @param htmlText 原始HTML文本
     * @return 应用样式后的SpannableStringBuilder
     */
    fun parseHtml(htmlText: String): SpannableStringBuilder {
        // 预处理HTML标签
        val processedHtml = htmlText
            .replace("<ol>", "")
            .replace("</ol>", "")
            .replace("<ul>", "")
            .replace("</ul>", "")
            .replace("<li", "<p")
            .replace("</li>", "</p>")
            .replace("<br>", "CIDER_HTML_BR_FLAGE_FOR_REPLEACE")
        val doc = Jsoup.parse(processedHtml)
        // Because "<li" is replaced by "<p", list items keep their attributes and become
        // paragraphs; text outside any <p> is not selected and does not appear in the result.
        val paragraphs = doc.select("p")
        val paragraphCount = paragraphs.size
        var currentParagraph = 0
        var spannablesBuilder = SpannableStringBuilder()
        for (element in paragraphs) {
            currentParagraph++
            spannablesBuilder = spannablesBuilder.append(buildText(element))
            // Three paragraphs give p1, " \n", p2, " \n", p3, " "; with no paragraphs the empty
            // builder is returned.
            if (currentParagraph < paragraphCount) {
                // 段落间插入换行
                spannablesBuilder = spannablesBuilder.append(" \n")
            } else if (currentParagraph == paragraphCount) {
                // 末段添加空格
                spannablesBuilder = spannablesBuilder.append(" ")
            }
        }
        return spannablesBuilder
    }

    /**
     * 递归构建Spannable文本
     * @param element 当前处理的HTML元素
     * @return Spannable文本对象
     */
    fun buildText(element: Element): SpannableStringBuilder {
        // A text node that is exactly the marker is dropped. Any other node that is an Element is
        // recursed into, and each element starts with a fresh builder and style list.
        val nodeList = element.childNodes()
        var spannable = SpannableStringBuilder()
        for (node in nodeList) {
            when (node) {
                is TextNode -> {
                    // 文本节点处理
                    if (node.text() != "CIDER_HTML_BR_FLAGE_FOR_REPLEACE") {
                        // A text node that holds the marker among other text keeps that text and
                        // gets " \n" in place of each marker.
                        spannable = spannable
                            .append(
                                SpannableStringBuilder(
                                    node.text().replace("CIDER_HTML_BR_FLAGE_FOR_REPLEACE", " \n")
                                )
                            )
                    }
                }

                is Element -> {
                    // 元素节点处理
                    spannable = spannable
                        .append(
                            appendElement(
                                node,
                                SpannableStringBuilder(), ArrayList<String>()
                            )
                        )
                }
            }
        }
        return spannable
    }

    /**
     * 处理HTML元素节点
     * @param element 当前处理的HTML元素
     * @param result 结果构建器
     * @param styles 样式列表
     * @return 更新后的SpannableStringBuilder
     */
    fun appendElement(
        element: Element,
        result: SpannableStringBuilder,
        styles: MutableList<String>
    ): SpannableStringBuilder {
        // Each child gets a copy of the style list, so leaf text gets the styles of every
        // element above it. All leaves append into the same result.
        if (element.childrenSize() > 0) {
            // 处理嵌套元素
            collectStyles(styles, element)
            val childElements = element.childNodes()
            for (child in childElements) {
                if (child is Element) {
                    // Example: <strong><em>a</em>b</strong> records strong, then passes a copy
                    // holding strong and em to the em child, so "a" is bold italic while "b" stays
                    // only bold, and siblings never see each other's styles.
                    appendElement(child, result, ArrayList(styles))
                } else if (child is TextNode) {
                    applySpans(result, styles, child.text())
                }
            }
        } else {
            // 处理文本节点
            collectStyles(styles, element)
            val text = element.text()
            applySpans(result, styles, text)
        }
        return result
    }
}
