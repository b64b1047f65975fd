/*
 * Lets the user choose up to five users to attach to a module, then posts their ids. onCreate
 * reads the users already attached and the module, relation and topic ids from the Intent, and
 * then requestData fetches the followed users. When they arrive, initData merges both sets into
 * mUserList, marking attached users as added and greying out followed copies of them, and then
 * wires the pinned-header list, the top grid and the listeners. Adding or removing a user, from a
 * list tap, the top grid or the search screen's result, edits the rows and calls requestDataShow
 * to rebuild the list, its indexer and the grid. mHaveAddUser counts added rows and drives the
 * five-user cap, the reminder row and the floating top bar.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.AddPointUserAdapter;
import com.zalmetix.app.adapters.matter.AddUserTopAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.model.AddPointUserModel;
import com.zalmetix.app.model.AddUserPostModel;
import com.zalmetix.app.model.AddUserResult;
import com.zalmetix.app.model.ApplicationBasicRelatedUsersModel;
import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.app.utils.AddPointUserUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加指定用户
 */

public class AddAppointUserActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.mListView)
    PinnedHeaderListView mUserListView;
    @InjectView(R.id.search_edittext)
    EditText mSerachEditText;
    @InjectView(R.id.mAddedUserContainer)
    GridView mAddedUserContainer;
    @InjectView(R.id.top_module)
    RelativeLayout mTopModule;
    @InjectView(R.id.complete)
    TextView mComplete;
    @InjectView( R.id.my_attention_user )
    TextView mMyAttentionUser;
    @InjectView( R.id.house_maplist_type )
    TextView mCancel;
    /**
     * Reused for each launch of the search screen.
     */
    private Intent mIntent = null;

    private Context mContext;
    private GroupingSectionIndexer mIndexer;
    /**
     * Rows behind the list; requestDataShow refills this same list object instead of replacing it.
     */
    private List<AddPointUserModel> mUserList;
    private List<AddPointUserModel> mUserListTopUnAdd;
    /**
     * Added rows shown in the top grid; grid item positions index into this list, and setTopGrid
     * rebuilds it.
     */
    private List<AddPointUserModel> mUserListTopAdd;
    private List<AddPointUserModel> mUserListNew;
    private AddPointUserAdapter mAdapter;
    /**
     * Placeholder row for the added group; it sits at index 0 only while no user is added.
     */
    private AddPointUserModel mRemindModel;
    private AddUserTopAdapter mAddUserTopAdapter;
    /**
     * Placeholder row for the followed group, used when the follow list comes back empty.
     */
    private AddPointUserModel mHaveAttentionModel;
    public final static String ISADD_USER = "ISADD_USER";
    public final static int REQUEST_CODE = 3;
    public final static String ISADD_USER_MODEL = "ISADD_USER_MODEL";
    //已经添加的用户数
    private int mHaveAddUser = 0;
    //模块ID
    public static int mModuleID;
    /**
     * When the module id equals this, the search hint changes and requestData drops users of type
     * HOUSE_TYPE_BUILD.
     */
    public final static int VISITER_MODULEID = 2; //推荐访客模块

    //topic ID
    public static int mTopicID;
    //关联id
    public static int mRelationID;

    //推荐访客模块中过滤掉的用户类型
    public final static int HOUSE_TYPE_BUILD = 4;
    /**
     * Whether the added rows have scrolled out of view, which shows the top bar; set in the scroll
     * listener.
     */
    private boolean mIsScrollToUp = false;
    /**
     * Followed users from the server; initData turns them into non-added rows.
     */
    private List<UserInfo> mUnAddInfo = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appoint_user);
        mContext = this;
        // Starts empty, so initData's loops also work when the Intent carries no ISADD_USER extra.
        mIsAddModel = new ArrayList<>();
        if (getIntent() != null) {
            // The extra is cast unchecked, so it must be a list of
            // ApplicationBasicRelatedUsersModel.
            List<ApplicationBasicRelatedUsersModel> _addedModel = (List<ApplicationBasicRelatedUsersModel>) getIntent().getSerializableExtra(ISADD_USER);
            if (_addedModel != null)
                mIsAddModel = _addedModel;
            // Each id defaults to 0 when its extra is missing.
            mModuleID = getIntent().getIntExtra( "MODULE_ID", 0 );
            //关联id
            mRelationID = getIntent().getIntExtra( "RELATION_ID", 0 );
            mTopicID = getIntent().getIntExtra( "TOPIC_ID", 0 );
        }
        // initData is not called here because it needs mUnAddInfo, which only the response fills.
        requestData();
    }

    private void initData() {
        mUserList = new ArrayList<>();
        mUserListNew = new ArrayList<>();
        mUserListTopAdd = new ArrayList<>();
        mUserListTopUnAdd = new ArrayList<>();
        // The field cannot take focus, so a tap reaches onClick and opens the search screen
        // instead of a keyboard.
        mSerachEditText.setOnClickListener( this );
        mSerachEditText.setFocusable( false );
        mComplete.setOnClickListener( this );
        mCancel.setText( "" );
        if (mModuleID==VISITER_MODULEID){
            mSerachEditText.setHint( getResources().getString( R.string.apply_search_edit_type2 ) );
        }else {
            mSerachEditText.setHint( getResources().getString( R.string.apply_search_edit_type1 ) );
        }

        mRemindModel = new AddPointUserModel();
        mRemindModel.setGroupName( getResources().getString( R.string.au_have_add_user ) );
        mRemindModel.setIsRemind( true );
        //我的关注分组
        mHaveAttentionModel = new AddPointUserModel();
        mHaveAttentionModel.setGroupName( getResources().getString( R.string.au_my_attention_user ) );
        mHaveAttentionModel.setIsHaveAttention( false );
        //已添加用户渲染
        for (int i = 0; i < mIsAddModel.size(); i++) {
            ApplicationBasicRelatedUsersModel _model = mIsAddModel.get( i );
            AddPointUserModel _userModel = new AddPointUserModel();
            _userModel.setFansCount( _model.getFansCount() );
            _userModel.setUserName( _model.getUserName() );
            _userModel.setIsAdd( true );
            _userModel.setGroupName( getResources().getString( R.string.au_have_add_user ) );
            _userModel.setAvatar( _model.getAvatar() );
            _userModel.setUserTitle( _model.getUserTitle() );
            _userModel.setUserID( _model.getUserID() );
            _userModel.setIsClick( true );
            mUserList.add( _userModel );

        }
        //添加用户渲染
        if (mUnAddInfo.size() == 0) {
            mUserList.add( mHaveAttentionModel );
        } else {
            for (int i = 0; i < mUnAddInfo.size(); i++) {
                UserInfo _userInfo = mUnAddInfo.get( i );
                AddPointUserModel _userModel = new AddPointUserModel();
                _userModel.setFansCount( _userInfo.getFansCount() );
                _userModel.setUserName( _userInfo.getUserName() );
                _userModel.setIsAdd( false );
                _userModel.setGroupName( getResources().getString( R.string.au_my_attention_user ) );
                _userModel.setAvatar( _userInfo.getAvatar() );
                _userModel.setUserTitle( _userInfo.getUserTitle() );
                _userModel.setUserID( _userInfo.getUserID() );
                _userModel.setIsClick( true );
                mUserList.add( _userModel );
            }

        }
        //关注列表中已添加的用户置灰，不可点击
        for (int i = 0; i < mUserList.size(); i++) {
            for (int j = 0; j < mIsAddModel.size(); j++) {
                if (mUserList.get( i ).getUserID() == mIsAddModel.get( j ).getUserID()) {
                    if (!mUserList.get( i ).isAdd())
                        mUserList.get( i ).setIsClick( false );
                }
            }
            if (mUserList.get( i ).isAdd()) {
                mHaveAddUser ++;
            }
        }

        //添加已添加提示信息
        if (mHaveAddUser == 0) {
            mUserList.add( 0, mRemindModel );
        }


        mUserListView.setPinnedHeaderView( LayoutInflater.from( mContext ).inflate( R.layout.attention_list_group_item,
                mUserListView, false ) );

        // The indexer for the first display is built from mUserList as it is; later rebuilds go
        // through requestDataShow.
        AddPointUserUtil sample = new AddPointUserUtil( mUserList);

        mAdapter = new AddPointUserAdapter(  mUserList, sample.getIndexer(), mContext, this, new AddPointUserAdapter.OnImageClickListener() {
            @Override
            public void onClick(final int _position) {
                // Disabled rows, such as followed copies of added users, ignore taps.
                if (!mUserList.get( _position ).isClick())
                    return;
                mUserListNew = new ArrayList<AddPointUserModel>();
                //添加用户

                final boolean isAdd = mUserList.get( _position ).isAdd();
                // At the cap only additions are refused; an added row can still be tapped to
                // remove it.
                if (mHaveAddUser>=5){
                    if (!isAdd){
                        Toast.makeText( mContext, getResources().getString( R.string.au_basic_comment ), Toast.LENGTH_SHORT ).show();
                        return;
                    }
                }

                // The list is rebuilt as a new added copy first, then every row except the
                // reminder. The reminder is dropped because at least one user will now be added.
                if (!mUserList.get( _position ).isAdd()) {
                    final int _addID = mUserList.get( _position ).getUserID();
                    AddPointUserModel _newModel = new AddPointUserModel();
                    _newModel.setUserID( mUserList.get( _position ).getUserID() );
                    _newModel.setUserName( mUserList.get( _position ).getUserName() );
                    _newModel.setAvatar( mUserList.get( _position ).getAvatar() );
                    _newModel.setFansCount( mUserList.get( _position ).getFansCount() );
                    _newModel.setUserTitle( mUserList.get( _position ).getUserTitle() );
                    _newModel.setGroupName( getResources().getString( R.string.au_have_add_user ) );
                    _newModel.setIsClick( true );
                    _newModel.setIsAdd( true );
                    mUserListNew.add( _newModel );
                    for (int i = 0; i < mUserList.size(); i++) {
                        if (!mUserList.get( i ).isRemind()) {
                            mUserListNew.add( mUserList.get( i ) );
                        }
                    }


                    // The row tapped is the same object now in mUserListNew. Its followed copy
                    // stays in the followed group but is disabled. Example: tapping followed user
                    // 9 gives [9 added, …, 9 followed and disabled].
                    for (int i = 0; i < mUserListNew.size(); i++) {
                        if (mUserListNew.get( i ).getUserID() == _addID) {
                            if (!mUserListNew.get( i ).isAdd()) {
                                mUserListNew.get( i ).setGroupName( getResources().getString( R.string.au_my_attention_user ) );
                                mUserListNew.get( i ).setIsClick( false );
                                mUserListNew.get( i ).setIsAdd( false );
                            }
                        }
                    }
                    mHaveAddUser++;

                    // requestDataShow replaces mUserList with the rebuilt rows, so positions
                    // change after this.
                    requestDataShow( mUserListNew );
                } else {
                    // The rows sharing the user's id are counted. A count of 1 means the user has
                    // no followed copy, so the tapped row is just removed.
                    final AddPointUserModel _deleteUser = mUserList.get( _position );
                    int _removeNum = 0;
                    for (int i = 0; i < mUserList.size(); i++) {
                        if (mUserList.get( i ).getUserID() == _deleteUser.getUserID())
                            ++_removeNum;
                    }
                    if (_removeNum == 1) {
                        mUserList.remove( _position );
                    } else {
                        // Otherwise the followed copy becomes clickable again in the followed
                        // group, and the tapped added row is removed.
                        for (int i = 0; i < mUserList.size(); i++) {
                            if (mUserList.get( i ).getUserID() == _deleteUser.getUserID()) {
                                if (!mUserList.get( i ).isAdd()) {
                                    mUserList.get( i ).setGroupName( getResources().getString( R.string.au_my_attention_user ) );
                                    mUserList.get( i ).setIsClick( true );
                                    mUserList.get( i ).setIsAdd( false );
                                    mUserList.remove( _position );
                                }
                            }
                        }
                    }
                    mHaveAddUser--;
                    // The reminder row comes back at the top once the last added user is removed.
                    if (mHaveAddUser == 0) {
                        mUserList.add( 0, mRemindModel );
                    }
                    requestDataShow( mUserList );
                }

            }
        } );
        mUserListView.setAdapter( mAdapter );
        mUserListView.setHasMoreItems( false );

        setTopGrid();
        mUserListView.setOnScrollListener( new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        } );

        // With both flags false, image loading is not paused during scroll or fling; the inner
        // listener still gets every scroll event.
        PauseOnScrollListener _pauseOnScroll = new PauseOnScrollListener( ImageLoader.getInstance(), false, false, new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Returns early while the list has no rows laid out.
                if (mUserListView.getChildCount() <= 0)
                    return;
                Log.d( "firstVisibleItem", "firstVisibleItem————" + firstVisibleItem );
                Log.d( "visibleItemCount", "visibleItemCount————" + visibleItemCount );
                View view1 = view.getChildAt( firstVisibleItem );
                int[] location = new int[2];
                if (view1 != null)
                    view1.getLocationOnScreen( location );

                // Compares the first visible position with the added count. Example: with
                // mHaveAddUser = 2, a first visible position of 2 or more sets the flag, and 0 or
                // 1 clears it. With no added users the flag keeps its last value.
                if (firstVisibleItem >= mHaveAddUser && mHaveAddUser > 0)
                    mIsScrollToUp = true;
                else if (firstVisibleItem < mHaveAddUser && mHaveAddUser > 0)
                    mIsScrollToUp = false;

                if (mIsScrollToUp) {
                    // Even with the flag set, the bar stays hidden when no user is added.
                    if (mHaveAddUser==0)
                        return;
                    mTopModule.setVisibility( View.VISIBLE );
                    // Raises the bar so it is drawn above the list.
                    mTopModule.bringToFront();
                } else {
                    mTopModule.setVisibility( View.GONE );
                }
            }
        } );
        mUserListView.setOnScrollListener( _pauseOnScroll );

        // A grid tap looks up the user by position in mUserListTopAdd and asks before removing
        // them.
        mAddedUserContainer.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                topModuleDelete( mUserListTopAdd.get( position ) );
            }
        } );
    }


    /**
     * Splits mUserList into added and non-added rows. A new grid adapter is set on each call, so
     * the grid shows the current added rows.
     */
    private void setTopGrid() {
        mUserListTopAdd = new ArrayList<>();
        for (int i = 0; i < mUserList.size(); i++) {
            if (mUserList.get( i ).isAdd())
                mUserListTopAdd.add( mUserList.get( i ) );
            else
                mUserListTopUnAdd.add( mUserList.get( i ) );
        }
        mAddUserTopAdapter = new AddUserTopAdapter( mUserListTopAdd, mContext );
        mAddedUserContainer.setAdapter( mAddUserTopAdapter );
    }

    /**
     * Shows the loading state and fetches the followed users with a GET.
     */
    private void requestData() {
        showLoading( mUserListView );
                new WrappedRequest.Builder<>( this, new TypeReference<BaseModel<List<UserInfo>>>() {
                }, HttpConfig.getFormatUrl( HttpConfig.MATTER_FOLLOWS ) )
                        .setRequestInfo(null).setMethod(Request.Method.GET)
                        .setListener(new WrappedRequest.Listener<List<UserInfo>>() {
                            @Override
                            public void onResponse(BaseModel<List<UserInfo>> baseModel) {
                                mUserListView.onFinishLoading( false, null );
                                // In the visitor module, users of type HOUSE_TYPE_BUILD are left
                                // out; other modules take the list as it is.
                                if (mModuleID == VISITER_MODULEID){
                                    for (int i = 0; i < baseModel.getData().size() ; i++) {
                                        if (baseModel.getData().get( i ).getUserType()!=HOUSE_TYPE_BUILD)
                                            mUnAddInfo.add(baseModel.getData().get( i ));
                                    }
                                } else {
                                    mUnAddInfo = baseModel.getData();
                                }
                                // The list is built only after the data has arrived. On error,
                                // initData is not called and the error view is shown instead.
                                initData();
                                showContent( mUserListView );
                            }
                        }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError( mUserListView, error.getMessage() );
                    }
                }).execute();
    }

    /**
     * Shows a confirm dialog with the user's name, title, fan count and avatar, and removes the
     * user only on confirm.
     */
    public void topModuleDelete(final AddPointUserModel pUserModel) {
        DialogHelper.recommendUerDelete( mContext, pUserModel.getUserName(), pUserModel.getUserTitle(), pUserModel.getFansCount() + "", pUserModel.getAvatar(), new DialogHelper.OnRecommendUserDeleteListener() {
            @Override
            public void onDelete() {
                // Same removal rules as a tap on an added row in the list, except that the row is
                // removed by object, since the grid holds the same row objects as mUserList.
                int _removeNum = 0;
                for (int i = 0; i < mUserList.size(); i++) {
                    if (mUserList.get( i ).getUserID() == pUserModel.getUserID())
                        ++_removeNum;
                }
                if (_removeNum == 1) {
                    mUserList.remove( pUserModel );
                } else {
                    for (int i = 0; i < mUserList.size(); i++) {
                        if (mUserList.get( i ).getUserID() == pUserModel.getUserID()) {
                            if (!mUserList.get( i ).isAdd()) {
                                mUserList.get( i ).setGroupName( getResources().getString( R.string.au_my_attention_user ) );
                                mUserList.get( i ).setIsClick( true );
                                mUserList.get( i ).setIsAdd( false );

                                mUserList.remove( pUserModel );
                            }
                        }
                    }
                }
                mHaveAddUser--;
                if (mHaveAddUser == 0) {
                    mUserList.add( 0, mRemindModel );
                }
                // Also hides the top bar once no user is left, since the scroll listener would not
                // hide it.
                mTopModule.setVisibility( mHaveAddUser == 0 ? View.GONE : View.VISIBLE );
                requestDataShow( mUserList );

            }
        } );
    }

    /**
     * Callers pass either a fresh list or mUserList itself, and the util is built from it before
     * mUserList is cleared. The adapter gets the new indexer and is refreshed, then the top grid
     * is rebuilt from the new rows.
     */
    private void requestDataShow(List<AddPointUserModel> userList) {
        AddPointUserUtil sample = new AddPointUserUtil( userList );
        mUserList.clear();
        mUserList.addAll( sample.getUserList() );
        mIndexer = sample.getIndexer();
        mAdapter.updateData( mIndexer );
        mAdapter.notifyDataSetChanged();

        setTopGrid();
    }

    /**
     * Users already attached when the screen opened; initData uses them to mark added rows and to
     * disable their followed copies.
     */
    private List<ApplicationBasicRelatedUsersModel> mIsAddModel;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Collects the ids of added rows in list order and posts them. Example: added rows 7
            // then 9 send [7, 9].
            case R.id.complete:
                List<Integer> _list = new ArrayList<>();
                for (int i = 0; i < mUserList.size(); i++) {
                    if (mUserList.get( i ).isAdd()) {
                        _list.add( mUserList.get( i ).getUserID() );
                    }
                }
                int[] _intList = new int[_list.size()];
                for (int i = 0; i < _list.size(); i++) {
                    _intList[i] = _list.get( i );
                }
                addUser( _intList );
                break;
            // Passes the added rows and the module id to the search screen; its result comes back
            // in onActivityResult under REQUEST_CODE.
            case R.id.search_edittext:
                List<AddPointUserModel> _userModel = new ArrayList<>();
                mIntent = new Intent( mContext, AddPointUserSearchActivity.class );
                for (int i = 0; i < mUserList.size(); i++) {
                    if (mUserList.get( i ).isAdd()) {
                        _userModel.add( mUserList.get( i ) );
                    }
                }
                Bundle bundle = new Bundle();
                // The cast holds because _userModel is an ArrayList.
                bundle.putSerializable( ISADD_USER_MODEL, (Serializable) _userModel );
                mIntent.putExtras( bundle );
                mIntent.putExtra( "MODULE_ID", mModuleID );
                startActivityForResult( mIntent, REQUEST_CODE );
                break;
        }
    }

    /**
     * POSTs the chosen ids with the module and relation ids to the topic's add-user address.
     */
    public void addUser(int[] pUsers) {
        AddUserPostModel _mAddUserPostModel = new AddUserPostModel();
        _mAddUserPostModel.setUsers(pUsers);
        _mAddUserPostModel.setModuleID(mModuleID);
        _mAddUserPostModel.setRelationID(mRelationID);
        new WrappedRequest.Builder<>(mContext,new TypeReference<BaseModel<AddUserResult>>(){}, HttpConfig.getFormatUrl(HttpConfig.TOPIC_ADD_POINT_USER,"" + mTopicID)).setMethod(Request.Method.POST).setRequestInfo(_mAddUserPostModel).setListener(new WrappedRequest.Listener<AddUserResult>() {
            @Override
            public void onResponse(BaseModel<AddUserResult> baseModel) {
                AddUserResult result = baseModel.getData();
                // Only a success flag closes the screen with RESULT_OK. Otherwise the screen stays
                // open with no message.
                if (result.isSuccess()){
                    Toast.makeText(mContext, "处理成功",Toast.LENGTH_SHORT).show();
                    Intent _mIntent = new Intent();
                    setResult(RESULT_OK,_mIntent);
                    finish();
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the screen stays open, so the user can tap complete again.
                Toast.makeText(mContext, "处理失败",Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //来自搜索页
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // At the cap the returned user is refused with the same message as in the list.
            if (mHaveAddUser>=5){
                Toast.makeText( mContext, getResources().getString( R.string.au_basic_comment ), Toast.LENGTH_SHORT ).show();
            } else if (data != null) {
                // Copies every row except the reminder, which is dropped because a user is being
                // added.
                mUserListNew = new ArrayList<AddPointUserModel>();
                for (int i = 0; i < mUserList.size(); i++) {
                    if (!mUserList.get( i ).isRemind()) {
                        mUserListNew.add( mUserList.get( i ) );
                    }
                }
                AddPointUserModel _addModel = new AddPointUserModel();
                // The search screen returns the chosen user under ADDUSER_MODEL.
                _addModel = (AddPointUserModel) data.getSerializableExtra( "ADDUSER_MODEL" );

                // Rows with the returned user's id are disabled, so the followed copy cannot be
                // added twice.
                for (int i = 0; i < mUserListNew.size(); i++) {
                    if (_addModel.getUserID() == mUserListNew.get( i ).getUserID()) {
                        if (!mUserList.get( i ).isAdd())
                            mUserListNew.get( i ).setIsClick( false );
                    }
                    if (mUserListNew.get( i ).isRemind()) {
                        mUserListNew.remove( i );
                    }
                }
                // The returned user goes first before the rebuild, and the count goes up
                // afterwards.
                mUserListNew.add( 0, _addModel );
                requestDataShow( mUserListNew );
                mHaveAddUser ++;
            }
        }
        // Every result is passed on, including ones this screen does not handle.
        super.onActivityResult( requestCode, resultCode, data );
    }


    /**
     * Back sets no result, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
