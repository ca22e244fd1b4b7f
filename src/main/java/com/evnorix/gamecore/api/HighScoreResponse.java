/*
 * Maps the high-score JSON onto a list of score entries. Each entry formats its score through the
 * currency string resource, and formats its name with a one-based rank.
 */
package com.evnorix.gamecore.api;

import com.google.gson.annotations.SerializedName;
import com.evnorix.gamecore.MainActivity;
import com.evnorix.gamecore.R;

import java.util.List;

public class HighScoreResponse {
    @SerializedName("scores")
    private List<ScoresEntity> scores;

    public List<ScoresEntity> getScores() {
        return scores;
    }

    @SuppressWarnings("unused")
    public class ScoresEntity {
        @SerializedName("cc_playername")
        private String cc_playername;
        @SerializedName("cc_country")
        private String cc_country;
        @SerializedName("cc_score")
        private int cc_score;
        @SerializedName("position")
        private int position;

        public String getFormatedScore() {
            // Returns empty text while no activity is set, because the resource lookup needs one.
            if (MainActivity.activity == null) return "";
            return MainActivity.activity.getString(R.string.currency, cc_score);
        }

        public String getFormatedName() {
            // position is zero-based, so position 0 renders as "1. " followed by the player name.
            return (position + 1) + ". " + cc_playername;
        }

    }
}
