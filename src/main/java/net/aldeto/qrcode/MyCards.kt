/*
 * Maps the current minute of the hour to one of sixty card labels and builds three lines: this
 * minute's card, the seconds left until the next card, and the card after that.
 */
package net.aldeto.qrcode

import java.util.Calendar

object MyCards {
    /**
     * Sixty entries, one per minute value 0..59, so the minute indexes it directly.
     */
    var tableauCartes: Array<String> = arrayOf(
        "AS ♠", "4 ♥", "7 ♣", "10 ♦", "ROI ♠", "3 ♥", "6 ♣", "9 ♦", "DAME ♠", "2 ♥", "5 ♣", "8 ♦", "VALET ♠", "5 ♥", "JOKER",
        "AS ♥", "4 ♣", "7 ♦", "10 ♠", "ROI ♥", "3 ♣", "6 ♦", "9 ♠", "DAME ♥", "2 ♣", "5 ♦", "8 ♠", "VALET ♥", "9 ♣", "JOKER",
        "AS ♣", "4 ♦", "7 ♠", "10 ♥", "ROI ♣", "3 ♦", "6 ♠", "9 ♥", "DAME ♣", "2 ♦", "5 ♠", "8 ♥", "VALET ♣", "10 ♦", "JOKER",
        "AS ♦", "4 ♠", "7 ♥", "10 ♣", "ROI ♦", "3 ♠", "6 ♥", "9 ♣", "DAME ♦", "2 ♠", "5 ♥", "8 ♣", "VALET ♦", "ROI ♠", "JOKER")

    public var secret_message: String? = null
    fun getMessage(): String {
        val c: Calendar = Calendar.getInstance()
        val minute = c.get(Calendar.MINUTE)
        val seconde = c.get(Calendar.SECOND)
        // Toutes les minutes
        var minutePlus1 = minute + 1; if (minutePlus1 > 59) minutePlus1 = 0
        var minutePlus2 = minutePlus1 + 1; if (minutePlus2 > 59) minutePlus2 = 0
        secret_message = "ACTUELLEMENT : " + tableauCartes[minute] + "\n" +
                "DANS " + (60 - seconde) + " SECONDES : " + tableauCartes[minutePlus1] + "\n" +
                "ENSUITE : " + tableauCartes[minutePlus2]
        return secret_message as String
    }
}
