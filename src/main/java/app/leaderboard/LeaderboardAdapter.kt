/*
 * Shows leaderboard entries as rows with avatar, name, marks, accuracy, time taken and rank.
 * onBindViewHolder reads one Leaderboard per position and sets each optional view to visible or
 * gone in both branches, because recycled holders keep the state of their last row. addItems and
 * clearItems change the very list given to the constructor, so the caller's list changes with it.
 */
package app.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DateUtils2
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.data.model.leaderboard.Leaderboard
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView
import java.util.Locale

class LeaderboardAdapter(var context: Context, var leaderList: ArrayList<Leaderboard>) : RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder>() {

    override fun getItemCount(): Int {
        return leaderList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
        val leaderboard = leaderList[position]
        // An entry with an empty name and rank -1 hides the whole row; either a name or a real
        // rank is enough to show it.
        if (TextUtils.isEmpty(leaderboard.getName()) && leaderboard.getRank() == -1) {
            holder.itemView.visibility = View.GONE
        } else {
            holder.itemView.visibility = View.VISIBLE

            holder.nameView.text = leaderboard.getName()

            // A drawable built from the name in that colour is passed along with the URL.
            ViewUtils.loadImage(holder.profileImageView, leaderboard.getImageUrl(), ViewUtils.getNameDrawable(leaderboard.getName(), "#1e88f5"))

            val tvMarks = holder.marksView
            if (leaderboard.scoredMarks != null) {
                tvMarks.visibility = View.VISIBLE
                // Locale.US keeps a dot as the decimal separator whatever the device locale; for
                // example 87.5 shows as 87.50.
                tvMarks.text = String.format(Locale.US, "%.2f", leaderboard.scoredMarks)
                tvMarks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_outline_colour_secondary, 0, 0, 0)
            } else {
                tvMarks.visibility = View.GONE
            }

            val tvPercentile = holder.percentileView
            if (leaderboard.accuracy != null) {
                tvPercentile.visibility = View.VISIBLE
                // For accuracy 92 this reads " 92 %", next to the percentile icon.
                tvPercentile.text = " " + leaderboard.accuracy + " %"
                tvPercentile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_percentile, 0, 0, 0)
            } else {
                tvPercentile.visibility = View.GONE
            }

            val tvTime = holder.timeView
            // Shown only when the duration text is not empty, with two leading spaces before the
            // formatted value.
            if (DateUtils2.isTextNotEmpty(leaderboard.duration)) {
                tvTime.visibility = View.VISIBLE
                tvTime.text = "  " + DateUtils2.formatDuration(leaderboard.duration)
                tvTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_time_colorsecondarytext_small, 0, 0, 0)
            } else {
                tvTime.visibility = View.GONE
            }

            // Ranks 1 to 3 swap the number for a medal image, and any other rank shows as text, so
            // rank 7 reads #7. A rank of -1 hides both views.
            if (leaderboard.rank != -1) {
                when (leaderboard.rank) {
                    1 -> {
                        holder.hRankView.visibility = View.GONE
                        holder.rankImageView.visibility = View.VISIBLE
                        holder.rankImageView.setImageDrawable(ErrorLogger.getDrawable(R.drawable.ic_leaderboard_first, holder.rankImageView.context))
                    }
                    2 -> {
                        holder.hRankView.visibility = View.GONE
                        holder.rankImageView.visibility = View.VISIBLE
                        holder.rankImageView.setImageDrawable(ErrorLogger.getDrawable(R.drawable.ic_leaderboard_second, holder.rankImageView.context))
                    }
                    3 -> {
                        holder.hRankView.visibility = View.GONE
                        holder.rankImageView.visibility = View.VISIBLE
                        holder.rankImageView.setImageDrawable(ErrorLogger.getDrawable(R.drawable.ic_leaderboard_third, holder.rankImageView.context))
                    }
                    else -> {
                        holder.rankImageView.visibility = View.GONE
                        holder.hRankView.visibility = View.VISIBLE
                        holder.hRankView.text = "#" + leaderboard.rank
                    }
                }
            } else {
                holder.rankImageView.visibility = View.GONE
                holder.hRankView.visibility = View.GONE
            }
        }
    }

    /**
     * Each view is looked up once, when the holder is created, so binding does no searching.
     */
    class LeaderboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_student_name)
        val percentileView: TextView = itemView.findViewById(R.id.tv_percentile)
        val profileImageView: CircularImageView = itemView.findViewById(R.id.iv_student_image)
        val marksView: TextView = itemView.findViewById(R.id.tv_marks)
        val timeView: TextView = itemView.findViewById(R.id.tv_time_taken)
        val hRankView: TextView = itemView.findViewById(R.id.tv_hrank)
        val rankImageView: ImageView = itemView.findViewById(R.id.iv_rank)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        return LeaderboardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_student_stats_leaderboard, parent, false))
    }

    /**
     * Appends after the existing rows and rebinds all of them with notifyDataSetChanged, not only
     * the new range.
     */
    fun addItems(list: ArrayList<Leaderboard>) {
        leaderList.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        leaderList.clear()
        notifyDataSetChanged()
    }
}
