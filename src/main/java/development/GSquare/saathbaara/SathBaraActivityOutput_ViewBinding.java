/*
 * Binds the SathBaraActivityOutput screen: it finds each required view by id, checks its widget
 * type and assigns it to a field on the activity. The same onViewClicked handler is then attached
 * to three buttons. The constructor is the only place fields are set, and unbind is the only place
 * they are cleared. Between the two, this object keeps the raw button views itself so it can strip
 * their listeners. A null target marks the binding as already released.
 */
package development.GSquare.saathbaara;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SathBaraActivityOutput_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to reject repeat calls.
   */
  private SathBaraActivityOutput target;

  private View btnSearchView;

  /**
   * Kept separately from the activity's btnView field so its listener can still be removed once
   * that field is cleared.
   */
  private View btnViewView;

  private View button1View;

  @UiThread
  public SathBaraActivityOutput_ViewBinding(SathBaraActivityOutput target) {
    // The decor view only holds the screen's widgets after the content view has been set, so this
    // must be called after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SathBaraActivityOutput_ViewBinding(final SathBaraActivityOutput target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class raises IllegalStateException with the quoted
    // description. The constructor stops there, leaving the remaining fields unassigned.
    target.spinnerDistrict = Utils.findRequiredViewAsType(source, R.id.spinner_district, "field 'spinnerDistrict'", Spinner.class);
    target.spinnerTahshil = Utils.findRequiredViewAsType(source, R.id.spinner_tahshil, "field 'spinnerTahshil'", Spinner.class);
    target.spinnerVillage = Utils.findRequiredViewAsType(source, R.id.spinner_village, "field 'spinnerVillage'", Spinner.class);
    target.radio712 = Utils.findRequiredViewAsType(source, R.id.radio_712, "field 'radio712'", RadioButton.class);
    target.radio8a = Utils.findRequiredViewAsType(source, R.id.radio_8a, "field 'radio8a'", RadioButton.class);
    target.radioFirstName = Utils.findRequiredViewAsType(source, R.id.radio_first_name, "field 'radioFirstName'", RadioButton.class);
    target.radioMiddleName = Utils.findRequiredViewAsType(source, R.id.radio_middle_name, "field 'radioMiddleName'", RadioButton.class);
    target.radioLastName = Utils.findRequiredViewAsType(source, R.id.radio_last_name, "field 'radioLastName'", RadioButton.class);
    target.radioNo = Utils.findRequiredViewAsType(source, R.id.radioNo, "field 'radioNo'", RadioButton.class);
    target.radioGrpMain = Utils.findRequiredViewAsType(source, R.id.radioGrp_main, "field 'radioGrpMain'", RadioGroup.class);
    target.radioGrpNames = Utils.findRequiredViewAsType(source, R.id.radioGrp_names, "field 'radioGrpNames'", RadioGroup.class);
    target.edtNo = Utils.findRequiredViewAsType(source, R.id.edt_no, "field 'edtNo'", EditText.class);
    // Lookup and cast are split so the untyped view can be stored for unbind and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    // The anonymous listener holds the final target, so the button keeps a path to the activity
    // until the listener is replaced in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Search, view and button1 all route here with the clicked view, so onViewClicked must
        // branch on which view it receives.
        target.onViewClicked(p0);
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.wv3 = Utils.findRequiredViewAsType(source, R.id.webView3, "field 'wv3'", WebView.class);
    target.wv2 = Utils.findRequiredViewAsType(source, R.id.webView2, "field 'wv2'", WebView.class);
    target.wv4 = Utils.findRequiredViewAsType(source, R.id.webView4, "field 'wv4'", WebView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", ConstraintLayout.class);
    target.spinnerNames = Utils.findRequiredViewAsType(source, R.id.spinner_names, "field 'spinnerNames'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_view, "field 'btnView' and method 'onViewClicked'");
    target.btnView = Utils.castView(view, R.id.btn_view, "field 'btnView'", Button.class);
    btnViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.ll_otp = Utils.findRequiredViewAsType(source, R.id.ll_otp, "field 'll_otp'", LinearLayout.class);
    // The resource id button1 binds to the field button; the quoted text in any failure names the
    // field, not the id.
    view = Utils.findRequiredView(source, R.id.button1, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button1, "field 'button'", Button.class);
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edt1 = Utils.findRequiredViewAsType(source, R.id.edt1, "field 'edt1'", EditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
    target.edt_otp = Utils.findRequiredViewAsType(source, R.id.edt_otp, "field 'edt_otp'", EditText.class);
    target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", ImageView.class);
    target.labelDistrict = Utils.findRequiredViewAsType(source, R.id.label_district, "field 'labelDistrict'", TextView.class);
    target.labelTaluke = Utils.findRequiredViewAsType(source, R.id.label_taluke, "field 'labelTaluke'", TextView.class);
    target.labelVillage = Utils.findRequiredViewAsType(source, R.id.label_village, "field 'labelVillage'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.labelShodh = Utils.findRequiredViewAsType(source, R.id.label_shodh, "field 'labelShodh'", TextView.class);
    target.labelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'labelName'", TextView.class);
    target.cardChooseName = Utils.findRequiredViewAsType(source, R.id.card_choose_name, "field 'cardChooseName'", CardView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // Final lookup. Unlike the buttons, none of the other views get listeners from this binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared through it after this.target is reset.
    SathBaraActivityOutput target = this.target;
    // Second and later calls end here with IllegalStateException, because the first call left
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor assigned is nulled, so the activity stops referencing its views
    // after unbinding.
    target.spinnerDistrict = null;
    target.spinnerTahshil = null;
    target.spinnerVillage = null;
    target.radio712 = null;
    target.radio8a = null;
    target.radioFirstName = null;
    target.radioMiddleName = null;
    target.radioLastName = null;
    target.radioNo = null;
    target.radioGrpMain = null;
    target.radioGrpNames = null;
    target.edtNo = null;
    target.btnSearch = null;
    target.edtName = null;
    target.wv3 = null;
    target.wv2 = null;
    target.wv4 = null;
    target.inputLayout = null;
    target.spinnerNames = null;
    target.btnView = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll_otp = null;
    target.button = null;
    target.edt1 = null;
    target.edt_mobile = null;
    target.edt_otp = null;
    target.print = null;
    target.labelDistrict = null;
    target.labelTaluke = null;
    target.labelVillage = null;
    target.cardView = null;
    target.labelShodh = null;
    target.labelName = null;
    target.cardChooseName = null;
    target.mainLayout = null;
    target.fab = null;
    target.toolbar = null;

    // Done through this object's stored views, since the activity's button fields were cleared
    // above; removing the listeners breaks the view-to-activity link the listeners created.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnViewView.setOnClickListener(null);
    btnViewView = null;
    button1View.setOnClickListener(null);
    button1View = null;
  }
}
