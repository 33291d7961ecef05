/*
 * Lists the kinds of interaction, each paired with a gray icon and a label, and maps them to and
 * from type and subtype strings. parseType turns a type and an optional subtype into a member, and
 * typeString and subtypeString give the strings for the other direction. The flags group members
 * into media tools, social networks and shop for callers that branch on category.
 */
package com.renlenor.mybuilder.features.add_tool.models

import android.text.InputType
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renlenor.mybuilder.R

enum class InteractionType(@DrawableRes val imageResId: Int, @StringRes val textResId: Int) {
    Link(R.drawable.ic_link_gray, R.string.label_link),
    Tool(R.drawable.ic_tool_gray, R.string.label_tool),
    Shop(R.drawable.ic_shop_gray, R.string.label_shop),
    Calendar(R.drawable.ic_calendar_gray, R.string.label_calendar),
    Social(R.drawable.ic_social_gray, R.string.label_social),
    Email(R.drawable.ic_email_gray, R.string.email),
    Call(R.drawable.ic_phone_gray, R.string.call),
    BackTool(R.drawable.ic_back_gray, R.string.back),
    Video(R.drawable.ic_video_gray, R.string.video),
    Image(R.drawable.ic_image_gray, R.string.image),
    PDF(R.drawable.ic_pdf_gray, R.string.pdf),
    Website(R.drawable.ic_website_gray, R.string.website),
    Audio(R.drawable.ic_audio_gray, R.string.audio),
    BackSocial(R.drawable.ic_back_gray, R.string.back),
    Facebook(R.drawable.ic_facebook_gray, R.string.facebook),
    Instagram(R.drawable.ic_instagram_gray, R.string.instagram),
    Twitter(R.drawable.ic_twitter_gray, R.string.twitter),
    LinkedIn(R.drawable.ic_linkedin_gray, R.string.linkedin),
    OtherSocial(R.drawable.ic_social_gray, R.string.other),
    Back(R.drawable.ic_back_gray, R.string.back);

    /**
     * True only for the five media kinds; the generic Tool member itself is false.
     */
    val isTool
        get() = when (this) {
            Video, Image, PDF, Website, Audio -> true
            else -> false
        }

    val isSocial
        get() = when (this) {
            Facebook, Instagram, Twitter, LinkedIn, OtherSocial -> true
            else -> false
        }

    val isShop
        get() = when (this) {
            Shop -> true
            else -> false
        }

    /**
     * Only Link and Calendar return false; every other member, including the Back entries, returns
     * true.
     */
    fun shouldShowInfoAdd() = when (this) {
        Link, Calendar -> false
        else -> true
    }

    /**
     * Keyboard input class for the value field: a phone pad for Call, email-address text for
     * Email, plain text for the rest.
     */
    val inputType: Int
        get() = when (this) {
            Call -> InputType.TYPE_CLASS_PHONE
            Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> InputType.TYPE_CLASS_TEXT
        }

    val assetType: String
        get() = when (this) {
            Video -> "video"
            Image -> "link"
            PDF -> "pdf"
            Website -> "panel"
            Audio -> "audio"
            else -> "all"
        }

    /**
     * Members with no case of their own, such as Link, Tool, Social and the Back entries, fall
     * back to "link".
     */
    val typeString: String
        get() = when (this) {
            Video, Image, PDF, Website, Audio -> "media"
            Facebook, Instagram, Twitter, LinkedIn, OtherSocial -> "social"
            Shop -> "buy-now"
            Calendar -> "schedule"
            Email -> "email"
            Call -> "call"
            else -> "link"
        }

    /**
     * Empty for every member that is not a media or social kind.
     */
    val subtypeString: String
        get() = when (this) {
            Video -> "video"
            Image -> "image"
            PDF -> "pdf"
            Website -> "website"
            Audio -> "audio"
            Facebook -> "facebook"
            Instagram -> "instagram"
            Twitter -> "twitter"
            LinkedIn -> "linkedin"
            OtherSocial -> "other"
            else -> ""
        }

    companion object {
        /**
         * Both "media" and "tool" map to media members by subtype. An unknown or null subtype
         * yields the generic Tool or Social, and an unknown type yields Link. Example: ("media",
         * "pdf") gives PDF, whose typeString and subtypeString return "media" and "pdf" again.
         */
        fun parseType(type: String, subType: String?): InteractionType {
            return when (type) {
                "link" -> Link
                "media", "tool" -> when (subType) {
                    "video" -> Video
                    "image" -> Image
                    "pdf" -> PDF
                    "website" -> Website
                    "audio" -> Audio
                    else -> Tool
                }
                "social" -> when (subType) {
                    "facebook" -> Facebook
                    "instagram" -> Instagram
                    "twitter" -> Twitter
                    "linkedin" -> LinkedIn
                    "other" -> OtherSocial
                    else -> Social
                }
                "email" -> Email
                "call" -> Call
                "buy-now" -> Shop
                "schedule" -> Calendar
                else -> Link
            }
        }

        /**
         * False for the shop, schedule, email and call kinds; every other member counts as web.
         */
        fun isWeb(interactionType: InteractionType): Boolean {
            return when (interactionType) {
                Shop, Calendar, Email, Call -> false
                else -> true
            }
        }

    }


}
