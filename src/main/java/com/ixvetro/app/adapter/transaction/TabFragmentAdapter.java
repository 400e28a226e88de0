/*
 * Backs a two-page pager with one purchase and one sale fragment, both created with the adapter
 * and returned by position, with titles from a fixed array in the same order. It also passes
 * activity results on to both fragments.
 */
package com.ixvetro.app.adapter.transaction;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvetro.app.activity.transaction.PurchaseFragment;
import com.ixvetro.app.activity.transaction.SaleFragment;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter{

    private String[] tabs = {"求购","出售"};

    private List<Fragment> fList = new ArrayList<>();

    private PurchaseFragment purchase = new PurchaseFragment();
    private SaleFragment sale = new SaleFragment();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
        fList.add(purchase);
        fList.add(sale);
    }

    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so tabs and fList must keep the same length and
        // order.
        return tabs.length;
    }

    //把结果转发给两个子fragment
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both fragments receive every result, so each one must check the request code to skip
        // results it did not ask for.
        if(purchase != null) {
            purchase.onActivityResult(requestCode, resultCode, data);
        }
        if(sale != null) {
            sale.onActivityResult(requestCode, resultCode, data);
        }
    }
}
