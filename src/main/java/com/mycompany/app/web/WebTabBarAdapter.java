package com.mycompany.app.web;

import com.mycompany.app.soulbrowser.R;

public class WebTabBarAdapter
{
    public static final int[] GROUP_ICONS = {R.drawable.quick_folder_00_24, R.drawable.quick_folder_01_24,
            R.drawable.quick_folder_02_24, R.drawable.quick_folder_03_24, R.drawable.quick_folder_04_24,
            R.drawable.quick_folder_05_24, R.drawable.quick_folder_06_24, R.drawable.quick_folder_07_24,
            R.drawable.quick_folder_08_24, R.drawable.quick_folder_09_24, R.drawable.quick_folder_10_24,
            R.drawable.quick_folder_11_24, R.drawable.quick_folder_12_24, R.drawable.quick_folder_13_24,
            R.drawable.quick_folder_14_24, R.drawable.quick_folder_15_24};

    // The folder icon of a group colour; type 1 asks for the plain page icon
    public static int getIconRes(int color, int type)
    {
        if (type == 1)
        {
            return R.drawable.outline_public_black_24;
        }
        if (color < 0 || color >= GROUP_ICONS.length)
        {
            color = 0;
        }
        return GROUP_ICONS[color];
    }
}
