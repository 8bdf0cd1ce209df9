/*
 * Defines the main screen's four tabs as three parallel arrays: tender information, contract
 * management, task completion and personal center. The same index in each array gives one tab's
 * title, icon drawable and fragment class.
 */
package com.dormerex.shipcustom.app;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.fragment.ContractFragment;
import com.dormerex.shipcustom.fragment.PersonFragment;
import com.dormerex.shipcustom.fragment.TaskFragment;
import com.dormerex.shipcustom.fragment.TendeFragment;

public class ConfigApp {
    public static class MainConfig {
        public static final String[] titleArray = new String[]{
                "招标信息",
                "合同管理",
                "任务完成",
                "个人中心"
        };
        public static final int[] iconArray = new int[]{
                R.drawable.main_tende_bg,
                R.drawable.main_contract_bg,
                R.drawable.main_task_bg,
                R.drawable.main_person_bg
        };
        /**
         * Keep the three arrays the same length and order, because entry i here belongs with title
         * i and icon i.
         */
        public static final Class[] fragmentArray = new Class[]{
                TendeFragment.class,
                ContractFragment.class,
                TaskFragment.class,
                PersonFragment.class
        };
    }

}
