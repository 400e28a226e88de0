// Stand-in for SearchBox: the app's callbacks for a search, the back button and the search history.
package com.tangguna.searchbox.library.callback;

import java.util.ArrayList;

public interface onSearchCallBackListener {
    void Search(String word);

    void Back();

    void ClearOldData();

    void SaveOldData(ArrayList<String> history);
}
