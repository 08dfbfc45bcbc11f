/*
 * Shows a screen of photo-pose tips, picking one of four fixed lists and a title from the integer
 * "type" argument. A caller builds the fragment with newInstance, which stores that argument in
 * the fragment's arguments bundle. onCreateView inflates the view binding, and initView then reads
 * the argument, builds the matching list and title, and hands the list to a RecyclerView adapter.
 * The back control finishes the host activity.
 */
package com.solsalix.photorepair.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.FragmentPosingDetailBinding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.adapter.PosingDetailAdapter
import com.solsalix.photorepair.ui.adapter.PosingDetailItem
import com.solsalix.photorepair.ui.base.BaseFragment

class PosingDetailFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView, so initView must run after it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataBinding: FragmentPosingDetailBinding

    /**
     * Created with the fragment instance, attached to the RecyclerView in initView and filled
     * there with one setList call.
     */
    private val adapter = PosingDetailAdapter()

    companion object {
        // Fallback when the bundle has no "type" key; any value other than 1, 2 or 3 also reaches
        // the same default list.
        const val DEFAULT_TYPE = 0

        // Stores the type under "type", the same key initView reads; fragment arguments are kept
        // when the framework re-creates the fragment, so the choice survives that.
        fun newInstance(type: Int): PosingDetailFragment {
            val fragment = PosingDetailFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false for attachToParent because the fragment manager adds the returned root view
        // to the container itself.
        mDataBinding = FragmentPosingDetailBinding.inflate(inflater, container, false)
        return mDataBinding.root
    }

    override fun initView() {
        // Finishes the whole host activity rather than popping this fragment off a back stack.
        mDataBinding.mustBackAny.setOnSafeClickListener {
            requireActivity().finish()
        }

        // The result is Int? because arguments may be null; null fails every numeric case and
        // falls to else. Example: newInstance(2) gives 2, which selects the group-photo list.
        val type = arguments?.getInt("type", DEFAULT_TYPE)

        val listData = ArrayList<PosingDetailItem>()
        // The when is an expression: each branch adds four items to listData, and its final string
        // becomes titleStr.
        val titleStr = when(type) {
            1 -> {
                listData.add(PosingDetailItem(
                    R.drawable.ic_posing_detail_2_1,
                    "动态抓拍式",
                    "姿势要点：",
                    "走路（大步流星或小步轻迈）、甩头发（低头甩起或侧头甩动）、转身（从正面转向侧面，裙摆/衣角自然飘动）、抬手整理头发/衣服（手指轻轻拨弄发丝，或拉拽衣角）。",
                ))
                listData.add(PosingDetailItem(R.drawable.ic_posing_detail_2_2,
                    "蹲姿俏皮式",
                    "姿势要点：",
                    "双脚分开与肩同宽，膝盖向外打开（避免内扣显拘谨），臀部下沉但不贴地，背部挺直（不弯腰驼背）。双手可抱膝（手指轻轻抓住膝盖）、撑在膝盖上，或自然放在腿间，头部微微前倾，眼神看向镜头（带微笑或俏皮的表情，比如吐舌、眨眼）。",
                ))
                listData.add(PosingDetailItem(
                    R.drawable.ic_posing_detail_2_3,
                    "氛围感日系清新坐姿",
                    "姿势要点：",
                    "自然屈膝，小腿轻搭、脚放松，身体微侧（别正对镜头显僵硬），一手轻放腿/椅，一手自然垂或轻扶头发，肩膀下沉，营造慵懒感。",
                ))
                listData.add(PosingDetailItem(R.drawable.ic_posing_detail_2_4,
                    "靠墙慵懒式",
                    "姿势要点：",
                    "背部、肩膀或臀部轻靠墙面，身体与墙面保持 10-15cm 距离（避免贴紧显死板）。双手可抱胸（手指放松）、搭在膝盖上，或随意垂落，头部可歪向一侧，眼神放松（看镜头或侧看远方）。",
                ))
                "个人照姿势"
            }
            2 -> {
                // In this group of items the second argument is null, so these items carry no
                // per-item title, unlike the type 1 and default lists.
                listData.add(PosingDetailItem(R.drawable.ic_posing_detail_3_1,
                    null,
                    "姿势要点：",
                    "后排人物手轻搭前排，形成 “连接感”，不生硬又显亲密，日常闺蜜、同事合拍，用小互动拉近距离，氛围更自然。突出 “随性日常感”，拍青春风、生活记录超适配，轻松复刻出温馨又有格调的合照！",
                ))
                listData.add(PosingDetailItem(R.drawable.ic_posing_detail_3_2,
                    null,
                    "姿势要点：",
                    "手臂自然上扬（别僵硬）、身体绷直但不紧绷，像图中张开幅度一致，营造整齐又有张力的视觉效果，抓拍起跳最高点，定格轻盈感。",
                ))
                listData.add(PosingDetailItem(R.drawable.ic_posing_detail_3_3,
                    null,
                    "姿势要点：",
                    "站立者手轻搭半蹲者，半蹲者手放腿，坐姿者自然撑地，小幅度肢体接触（轻搭、支撑），不显刻意又拉近距离，朋友、同事合拍，用这招快速营造亲密感。",
                ))
                listData.add(PosingDetailItem(
                    R.drawable.ic_posing_detail_3_4,
                    null,
                    "姿势要点：",
                    "三人呈斜线队列，通过前后站位制造空间层次，避免呆板并排，让画面有延伸感，适合 3 人小团体记录日常。统一 “走路行进” 动作（步伐别太大，自然摆动手臂、微微抬腿），姿态松弛（别刻意摆造型），抓拍瞬间动态，比静态站着生动，轻松拍出 “青春感合照”。",
                ))
                "多人照姿势"
            }
            3 -> {
                listData.add(PosingDetailItem(R.drawable.ic_posing_detail_4_1,
                    null,
                    "姿势要点：",
                    "人物一手轻抬（像图中挥手，幅度别大，自然随性），一手插兜/扶栏杆，身体微微侧对镜头（别正对显僵硬），配合看向远方的眼神，营造 “正在欣赏风景、和场景互动” 的真实感，比摆拍生动。",
                ))
                listData.add(PosingDetailItem(R.drawable.ic_posing_detail_4_2,
                    null,
                    "姿势要点：",
                    "人物张开双臂、微微仰头，模拟 “拥抱自然” 的舒展姿态（别刻意僵硬），配合走路/轻跑的动态（抓拍瞬间），让画面有 “流动感”，比站着生动，轻松拍出 “自由洒脱” 感。",
                ))
                listData.add(PosingDetailItem(R.drawable.ic_posing_detail_4_3,
                    null,
                    "姿势要点：",
                    "让人物 “行走”（别呆板站定），自然摆动裙摆、手臂轻扬，抓拍动态瞬间（快门速度别太高，保留海浪模糊感更生动），营造 “自由随性” 的故事感，比摆拍鲜活。",
                ))
                listData.add(PosingDetailItem(R.drawable.ic_posing_detail_4_4,
                    null,
                    "姿势要点：",
                    "人骑在木马上，身体微微倾斜、手臂轻搭，配合木马转动的动态（抓拍瞬间），让画面有 “正在玩耍” 的生动感，比单纯站着鲜活。穿搭选场景里的色彩（如粉色呼应木马装饰），色调和谐不突兀，同时利用场景光线（户外自然光/场地暖光），柔化皮肤又保留氛围，拍人像超加分～",
                ))
                "旅行照姿势"
            }
            else -> {
                // Default-list items pass seven arguments instead of four, adding a second heading
                // and its text after the pose notes.
                listData.add(PosingDetailItem(
                    R.drawable.ic_posing_detail_1_1,
                    "侧脸回眸式",
                    "姿势要点：",
                    "身体侧对镜头，然后慢慢回过头看向镜头，头发可以自然垂落或者轻轻撩起一缕。下巴微微抬起，展现出侧脸的线条。",
                    "适合场景：",
                    "户外有阳光的地方，比如公园、街道，阳光洒在侧脸上会很出片。",
                ))
                listData.add(PosingDetailItem(
                    R.drawable.ic_posing_detail_1_2,
                    "仰头微笑式",
                    "姿势要点：",
                    "微微仰头，嘴角上扬，露出自然的微笑。可以闭上眼睛，营造享受当下的氛围。",
                    "适合场景：",
                    "户外开阔的地方，比如海边、山顶。",
                ))
                listData.add(PosingDetailItem(
                    R.drawable.ic_posing_detail_1_3,
                    "低头浅笑式",
                    "姿势要点：",
                    "微微低头，眼睛看向下方，嘴角露出浅浅的微笑。头发可以自然垂下，遮挡部分脸颊，增加温柔的感觉。",
                    "适合场景：",
                    "各种温馨、浪漫的场景，比如花店、甜品店。",
                ))
                listData.add(PosingDetailItem(
                    R.drawable.ic_posing_detail_1_4,
                    "局部特写式",
                    "姿势要点：",
                    "不拍全脸，只拍摄局部，比如眼睛、嘴巴、手部等。可以通过构图突出局部的美感，比如用手托着下巴，突出嘴巴和下巴的线条。",
                    "适合场景：",
                    "任何场景都可以尝试，能拍出独特的感觉。",
                ))
                "自拍照姿势"
            }
        }

        mDataBinding.mustTitleTv.text = titleStr

        // A plain LinearLayoutManager lays the items out in a single vertical list.
        mDataBinding.mustRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.mustRecyclerView.adapter = adapter

        // listData is rebuilt from scratch on each initView call, so what is passed here is always
        // just the four items of the chosen type.
        adapter.setList(listData)
    }

    /**
     * This hook, loadData and initListener are empty; all setup for this screen happens in
     * initView.
     */
    override fun initData() {

    }

    override fun loadData() {

    }

    override fun initListener() {

    }
}
