/*
 * Limits an EditText to characters in one Unicode range: each constructor calls init, which sets
 * person-name input and adds a watcher that rewrites the text whenever it holds anything
 * stringFilter would remove.
 */
package com.mirorix.dovepost.framework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 自定义EditTextView,主要用于过滤非中文字符(人名)
 */
@SuppressLint("AppCompatCustomView")
public class MyNameEditText extends EditText {

    public MyNameEditText(Context context) {
        super(context);
        init();
    }
    public MyNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public MyNameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        //人名输入
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        setMaxEms(96);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = MyNameEditText.this.getText().toString();
                String str = stringFilter(editable.toString());
                // setText inside onTextChanged fires this watcher again, but the filtered text
                // then equals itself, so the second pass changes nothing and the loop stops; for
                // example "张a三" becomes "张三".
                if(!editable.equals(str)){
                    MyNameEditText.this.setText(str);
                    // The cursor moves to the end because the removed characters shift every later
                    // position.
                    MyNameEditText.this.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public String stringFilter(String str)throws PatternSyntaxException {
        String regEx = "[^\u4e00-\u9fa5]"; // 汉字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Every character outside the range is removed, spaces included, and the rest is trimmed;
        // an empty input gives an empty result.
        return m.replaceAll("").trim();
    }



}
