/*
 * Validates the settings form on click and, only if every check passes, passes the values to
 * AirConditionSettingActivity.saveSettings. The trimmed text of six input fields is first copied
 * into the activity's fields, so those values stay on the activity even when a check fails. The
 * checks run in a fixed order: network name, network password by network type and security mode
 * index, admin name, new password, its confirmation, then air name. The first failure shows a
 * short toast, moves focus to that field and returns, so each click shows at most one warning.
 */
package com.talveren.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talveren.g_life.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查输入的配置，全部有效时保存
 */
final class ApplyConfigClickListener implements View.OnClickListener
{
	/**
	 * Settings screen whose inputs are read and whose fields receive the values.
	 */
	final AirConditionSettingActivity activity ;

	ApplyConfigClickListener( AirConditionSettingActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public final void onClick( View v )
	{
		// All fields are read before any check, so later checks and saveSettings see trimmed
		// values; an input of only spaces becomes the empty string.
		activity.networkPassword = activity.networkPassEdit.getText( ).toString( ).trim( ) ;
		activity.networkName = activity.networkNameEdit.getText( ).toString( ).trim( ) ;
		activity.adminName = activity.adminNameEdit.getText( ).toString( ).trim( ) ;
		activity.adminNewPass = activity.adminNewPassEdit.getText( ).toString( ).trim( ) ;
		activity.adminNewPassConfirm = activity.adminNewPassConfirmEdit.getText( )
				.toString( ).trim( ) ;
		activity.airName = activity.airNameEdit.getText( ).toString( ).trim( ) ;
		if( activity.networkName != null && !"".equals( activity.networkName ) )
		{

			// The limit counts bytes in the platform default charset, not characters, so
			// multi-byte characters reach it sooner; 16 ASCII letters give 16 bytes and are
			// refused.
			if( activity.networkName.getBytes( ).length > 15 )
			{
				Toast.makeText( activity , R.string.warning_netname_long ,
						Toast.LENGTH_SHORT ).show( ) ;
				activity.networkNameEdit.requestFocus( ) ;
				return ;
			}
			else
			{
				// The matcher is true for a whole password with no whitespace that holds at least
				// one character from U+4E00 to U+9FA5, and each checked case below refuses such a
				// match; a password with an inner space never matches, so only its length decides.
				Pattern pattern = Pattern.compile( "^\\S*[\u4e00-\u9fa5]+\\S*$" ) ;
				Matcher matcher = pattern.matcher( activity.networkPassword ) ;
				// Type 2 and type 0 each have their own rules below; any other network type skips
				// the password checks.
				if( activity.networkType == 2 )
				{
					// Under type 2, indexes 0, 2 and 3 need exactly 5 characters, 4 and 5 need
					// exactly 13, and 9 needs 8 to 15. Index 1 only changes the hint, and 6 to 8
					// are not checked. For example "abcd" with index 0 has length 4 and is
					// refused.
					switch( activity.safeModelIndex )
					{
					
					case 0 :
						if( matcher.matches( ) || activity.networkPassword.length( ) != 5 )
						{
							Toast.makeText( activity , R.string.warning_airpass_5 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;
					case 1 :
						activity.networkPassEdit.setHint( R.string.promot_open ) ;
						break ;
					case 2 :
						if( matcher.matches( ) || activity.networkPassword.length( ) != 5 )
						{
							Toast.makeText( activity , R.string.warning_airpass_5 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;

					case 3 :
						if( matcher.matches( ) || activity.networkPassword.length( ) != 5 )
						{
							Toast.makeText( activity , R.string.warning_airpass_5 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;
					case 4 :
						if( matcher.matches( ) || activity.networkPassword.length( ) != 13 )
						{
							Toast.makeText( activity , R.string.warning_airpass_8 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;
					case 5 :
						if( matcher.matches( ) || activity.networkPassword.length( ) != 13 )
						{
							Toast.makeText( activity , R.string.warning_airpass_8 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;

					case 9 :
						if( matcher.matches( )
								|| ( activity.networkPassword.length( ) < 8 || activity.networkPassword
										.length( ) > 15 ) )
						{
							Toast.makeText( activity , R.string.promot_8_15 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;

					}
				}
				else if( activity.networkType == 0 )
				{
					Log.e( "KANG" , "AES的时候sModel" + activity.safeModelIndex ) ;
					// Under type 0, indexes 2 and 3 need exactly 5 characters, 4 and 5 need 13,
					// and 6 to 9 need 8 to 63; index 1 only sets the hint, and index 0 has no
					// case, so any password passes.
					switch( activity.safeModelIndex )
					{
					
					case 1 :
						activity.networkPassEdit.setHint( R.string.promot_open ) ;
						break ;
					case 2 :
						if( matcher.matches( ) || activity.networkPassword.length( ) != 5 )
						{
							Toast.makeText( activity , R.string.warning_5_10 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;

					case 3 :
						if( matcher.matches( ) || activity.networkPassword.length( ) != 5 )
						{
							Toast.makeText( activity , R.string.warning_5_10 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;
					case 4 :
						if( matcher.matches( ) || activity.networkPassword.length( ) != 13 )
						{
							Toast.makeText( activity , R.string.warning_13_26 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;
					case 5 :
						if( matcher.matches( ) || activity.networkPassword.length( ) != 13 )
						{
							Toast.makeText( activity , R.string.warning_13_26 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;

					case 6 :
						if( matcher.matches( )
								|| ( activity.networkPassword.length( ) < 8 || activity.networkPassword
										.length( ) > 63 ) )
						{
							Toast.makeText( activity , R.string.warning_8_63 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;
					case 7 :
						if( matcher.matches( )
								|| ( activity.networkPassword.length( ) < 8 || activity.networkPassword
										.length( ) > 63 ) )
						{
							Toast.makeText( activity , R.string.warning_8_63 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;
					case 8 :
						if( matcher.matches( )
								|| ( activity.networkPassword.length( ) < 8 || activity.networkPassword
										.length( ) > 63 ) )
						{
							Toast.makeText( activity , R.string.warning_8_63 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;
					case 9 :
						if( matcher.matches( )
								|| ( activity.networkPassword.length( ) < 8 || activity.networkPassword
										.length( ) > 63 ) )
						{
							Toast.makeText( activity , R.string.warning_8_63 ,
									Toast.LENGTH_SHORT ).show( ) ;
							activity.networkPassEdit.requestFocus( ) ;
							return ;
						}
						break ;

					}
				}
			}
		}
		else
		{
			// Reached only when the trimmed network name is empty, so the password is never
			// checked in that case.
			Toast.makeText( activity , R.string.warning_netname_null , // 网络名称为空
					Toast.LENGTH_SHORT ).show( ) ;
			activity.networkNameEdit.requestFocus( ) ;
			return ;
		}
		if( activity.adminName == null || "".equals( activity.adminName ) )
		{
			Toast.makeText( activity , R.string.warning_username_null , // 用户名不能为空
					Toast.LENGTH_SHORT ).show( ) ;
			activity.adminNameEdit.requestFocus( ) ;
			return ;
		}
		else
		{
			if( activity.adminNewPass == null || "".equals( activity.adminNewPass ) )
			{
				Toast.makeText( activity , R.string.warning_userpass_null , // 请输入用户密码
						Toast.LENGTH_SHORT ).show( ) ;
				activity.adminNewPassEdit.requestFocus( ) ;
				return ;
			}
			else if( activity.adminNewPassConfirm == null
					|| "".equals( activity.adminNewPassConfirm ) )
			{
				Toast.makeText( activity , R.string.warning_userpass_confirm_null , // 请确认你的密码
						Toast.LENGTH_SHORT ).show( ) ;
				activity.adminNewPassConfirmEdit.requestFocus( ) ;
				return ;
			}
			else if( !activity.adminNewPassConfirm.equals( activity.adminNewPass ) // 前后密码不一致
			)
			{
				// The confirmation must equal the new password exactly, case included, after both
				// were trimmed.
				Toast.makeText( activity , R.string.pass_not_same , Toast.LENGTH_SHORT )
						.show( ) ;
				activity.adminNewPassConfirmEdit.requestFocus( ) ;
				return ;
			}
			else if( activity.airName == null || "".equals( activity.airName ) )
			{
				Toast.makeText( activity , R.string.warning_airname_null , // 空调名称不能为空
						Toast.LENGTH_SHORT ).show( ) ;
				activity.airNameEdit.requestFocus( ) ;
				return ;
			}
			else
			{
				// Reached only when every check passed.
				AirConditionSettingActivity.saveSettings( activity ) ;
			}
		}
	}

}
