-- Stand-in for the host platform: the host's tables that the report reads. Entity x is table t_x,
-- property p is column fp, and a column's comment names the entity that it references.
CREATE TABLE t_bos_org (fid BIGINT PRIMARY KEY, fnumber VARCHAR(50), fname VARCHAR(100),
  fparent BIGINT COMMENT 'bos_org', fisaccounting BOOLEAN);
CREATE TABLE t_bos_user (fid BIGINT PRIMARY KEY, fnumber VARCHAR(50), fname VARCHAR(100), fpicturefield VARCHAR(200));
CREATE TABLE t_bd_accountbookstype (fid BIGINT PRIMARY KEY, fnumber VARCHAR(50), fname VARCHAR(100), faccounttype VARCHAR(10));
CREATE TABLE t_bd_periodtype (fid BIGINT PRIMARY KEY, fnumber VARCHAR(50), fname VARCHAR(100));
CREATE TABLE t_bd_period (fid BIGINT PRIMARY KEY, fnumber VARCHAR(50), fname VARCHAR(100),
  fperiodtype BIGINT COMMENT 'bd_periodtype');
CREATE TABLE t_gl_accountbook (fid BIGINT PRIMARY KEY, forg BIGINT COMMENT 'bos_org',
  fbookstype BIGINT COMMENT 'bd_accountbookstype', fperiodtype BIGINT COMMENT 'bd_periodtype',
  fstartperiod BIGINT COMMENT 'bd_period', fcurperiod BIGINT COMMENT 'bd_period', fbasecurrency BIGINT,
  fenable BOOLEAN, fisbizunit BOOLEAN);
CREATE TABLE t_gl_vouchertype (fid BIGINT PRIMARY KEY, fnumber VARCHAR(50), fname VARCHAR(100));
CREATE TABLE t_gl_voucher (fid BIGINT PRIMARY KEY, fbillno VARCHAR(50), forg BIGINT COMMENT 'bos_org',
  fbook BIGINT COMMENT 'gl_accountbook', fbooktype BIGINT COMMENT 'bd_accountbookstype',
  fperiod BIGINT COMMENT 'bd_period', fvouchertype BIGINT COMMENT 'gl_vouchertype', fcreator BIGINT COMMENT 'bos_user',
  fdebitlocamount DECIMAL(19, 2), fbookeddate DATE, fsourcesys VARCHAR(50), fsourcetype VARCHAR(10),
  fvdescription VARCHAR(200), fedescription VARCHAR(200));
CREATE TABLE t_ai_daptracker (fid BIGINT PRIMARY KEY, fsourcebillid BIGINT, fbilltype VARCHAR(50), fvoucherid BIGINT);
CREATE TABLE t_gl_filingdata (fid BIGINT PRIMARY KEY, fbillid BIGINT, fbilltype VARCHAR(50), fvoucherid BIGINT,
  ffilingstatus VARCHAR(10), ffilingperson BIGINT COMMENT 'bos_user', ffilingdate TIMESTAMP, fcreatetime TIMESTAMP);
CREATE TABLE t_bos_entitymeta (fid VARCHAR(50) PRIMARY KEY, fnumber VARCHAR(50), fname VARCHAR(100));
CREATE TABLE t_bos_devportal_bizapp (fid VARCHAR(50) PRIMARY KEY, fname VARCHAR(100));
-- the bills whose numbers the report shows
CREATE TABLE t_ar_finarbill (fid BIGINT PRIMARY KEY, fbillno VARCHAR(50));
CREATE TABLE t_ap_finapbill (fid BIGINT PRIMARY KEY, fbillno VARCHAR(50));
